/*
 * Keeps one process-wide broker component. Loading the class first loads the native library, then
 * builds the single instance, whose constructor records a fixed list of method identifiers with
 * the inherited _componentLoader. Callers reach it through getInstance and use the two factory
 * methods to get MessageBroker ports that differ only in the comExcept flag. start puts the
 * subscriber-registration event info into the shared EventStore, then reports status only if the
 * inherited _cpnInitialized flag is set.
 */
package com.teldefen.tools.messageBroker;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent{
	//Static
	private static Component _instance;
	static {
		// Runs before the instance is created, so the natives behind MessageBroker are bound
		// first; if loading fails, class initialization fails and getInstance cannot be reached.
		System.loadLibrary("mdi_messageBroker_natives");
		_instance = new Component();
	}
	//Public methods

	public synchronized int getInstanceNum() {
		// Fixed at 0 for this single-instance component.
		return 0;
	}

	public ReqGroup[] getReqClass() {
		// No requirement groups: callers get an empty array rather than null.
		ReqGroup[] o = new ReqGroup[0];
    	return o;
	}

	// Constructor
	private Component() {
		// Each call registers one identifier with the inherited loader. The constructor runs only
		// once, from the static initializer, so the list is registered once.
		_componentLoader.addLoadedMethod("bf918e2e1964699dc22e253fac36360e");
		_componentLoader.addLoadedMethod("4a00345d4c0badb228379b635be6aa90");
		_componentLoader.addLoadedMethod("6169e2483b494cd329279f031b06aa3d");
		_componentLoader.addLoadedMethod("1546684a6b12e5f451041c7aa0b8aa12");
		_componentLoader.addLoadedMethod("17291a11cf77f31e7459c52c92548173");
		_componentLoader.addLoadedMethod("6b8c2e86fd0120cbf8080dc0d5631293");
		_componentLoader.addLoadedMethod("c9c922ba07efcb9a9c58c76939e9e98c");
		_componentLoader.addLoadedMethod("77d0f73313258422d77233715f9b8c7b");
		_componentLoader.addLoadedMethod("e7ec48df1a0090baa97ab80814e035ef");
		_componentLoader.addLoadedMethod("b3c047e8e7cc42423c6a059f92d45910");
		_componentLoader.addLoadedMethod("735ef317a56091423aeacdff04912678");
		_componentLoader.addLoadedMethod("68efa02972d56c5dde6c23f8652e8d65");
		_componentLoader.addLoadedMethod("7887c01152027ef28cc2b86ab93a8c70");
		_componentLoader.addLoadedMethod("5dd34d28db843c71a2b31e7ff592c8c6");
		_componentLoader.addLoadedMethod("4c8ce0bf9b2903114262cef65c267cb3");
		_componentLoader.addLoadedMethod("d288c0e3733f0ac44c862f799c0589ed");
		_componentLoader.addLoadedMethod("6044e30dbcb9ea0d1e8cc199316d4e13");
		_componentLoader.addLoadedMethod("a544f91889474241a5f86fd86c991f2e");
		_componentLoader.addLoadedMethod("7d459a5a557250b3a160129e45614d15");
		_componentLoader.addLoadedMethod("fd78f1940604c126eb0ead0b06e8d11f");
		_componentLoader.addLoadedMethod("c60984012b0a8a6e5029d7c78e49e7c3");
		_componentLoader.addLoadedMethod("fcd9faf8b1b7d4ad657028bda264e0ff");
		_componentLoader.addLoadedMethod("d640ff323b4366e7dd4a18cef0e3cd09");
		_componentLoader.addLoadedMethod("d204dab3ed0eeb3d0b8a1957650d0057");
		_componentLoader.addLoadedMethod("d3064b28836383a5706eb80a6d794007");
		_componentLoader.addLoadedMethod("ad6fa18546f48a20d4eef82bb54253e9");
		_componentLoader.addLoadedMethod("232b8587fe703102cd391470a7f0fe98");
	}

	/**
	 * Returns the instance built during class loading, so it is non-null once the class has
	 * initialized.
	 */
	public static Component getInstance() {
		return _instance;
	}


	public String name() {
		return "com.teldefen.tools.messageBroker";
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
    	// Comes before the status check, so the event info is stored even when _cpnInitialized is
    	// still false.
    	EventStore.getInstance().put(SubscriberRegisterEventData.info());
    	if (_cpnInitialized)
    		updateStatus(name(), 0, 0, _index, getCategory());
    }
    
    protected boolean isStopped() {
    	return false;
    }
	
	/**
	 * Builds a new port on every call, with comExcept true; prvNEMessageBroker is the same but
	 * passes false.
	 */
	public MessageBroker prvMessageBroker(String exceptMode) {
		return new MessageBroker(exceptMode, true);
	}
	public MessageBroker prvNEMessageBroker(String exceptMode) {
		return new MessageBroker(exceptMode, false);
	}
	
}
