/*
 * Singleton for the broker proxy, built like the broker component. The static block loads the
 * proxy's native library, then builds the single instance, which registers its method identifiers
 * with the inherited loader. Its factories return MessageBrokerProxy ports with comExcept true or
 * false. Unlike the broker component, start puts nothing into the EventStore and only reports
 * status once _cpnInitialized is set.
 */
package com.teldefen.tools.messageBrokerProxy;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent{
	//Static
	private static Component _instance;
	static {
		// Loaded before the instance exists; if loading fails, class initialization fails.
		System.loadLibrary("mdi_messageBrokerProxy_natives");
		_instance = new Component();
	}
	//Public methods

	public synchronized int getInstanceNum() {
		return 0;
	}

	public ReqGroup[] getReqClass() {
		ReqGroup[] o = new ReqGroup[0];
    	return o;
	}
	
	// Constructor
	private Component() {
		_componentLoader.addLoadedMethod("4c8ecd9244bb87540d14c36a95809fdc");
		_componentLoader.addLoadedMethod("4b5a741a5a61c9e0fcc60a5a1a51beff");
		_componentLoader.addLoadedMethod("9f7d50b0a602cf8c2a886c5c6f5204f9");
		_componentLoader.addLoadedMethod("85752bebed0d1e774bbd7b23d1dc570e");
		_componentLoader.addLoadedMethod("3360f44ecbb40074972211e45cdd844b");
		_componentLoader.addLoadedMethod("e36bfe794a87cc409c7d07c964b2ae9a");
		_componentLoader.addLoadedMethod("94e2a073ceaef0a440982e39dcbe80d3");
	}

	public static Component getInstance() {
		return _instance;
	}

	public String name() {
		return "com.teldefen.tools.messageBrokerProxy";
	}
	
	
	/** 
	 * Returns the version of the component.
	 * @return the full package version
	 */
	public String version() {
		return "3.2.0-1170-g37c69ce";
	}

	/**
	 * Returns the revision of the component.
	 * @return the full library revision number
     */
	public String revision() {
		return "2";
	}
	
    protected void start() {
    	if (_cpnInitialized)
    		updateStatus(name(), 0, 0, _index, getCategory());
    }
    
    protected boolean isStopped() {
    	return false;
    }
	
	/**
	 * Builds a new port on every call, with comExcept true; prvNEMessageBrokerProxy passes false.
	 */
	public MessageBrokerProxy prvMessageBrokerProxy(String exceptMode) {
		return new MessageBrokerProxy(exceptMode, true);
	}
	public MessageBrokerProxy prvNEMessageBrokerProxy(String exceptMode) {
		return new MessageBrokerProxy(exceptMode, false);
	}
	
}
