/*
 * Sets up the version-manager component as a single instance, built when the class loads and only
 * after its native library is loaded. On start it records the new-version notification event in
 * the shared event store. It reports its status only once the base component is initialized.
 * Client ports come from two factory methods that differ only in the flag passed to each port.
 */
package com.teldefen.tools.versionManager;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;


public class Component extends com.teldefen.tools.cpn.Component implements IComponent {

    static {
        // The native library is loaded before the instance is built, so it is already in place
        // when the constructor or any port needs it.
        System.loadLibrary("mdi_versionManager_natives");
	_instance = new Component ();
    }
    /**
     * This field has no initializer on purpose. An initializer here would run after the static
     * block above and overwrite the instance it just created.
     */
    private static Component _instance;

    public synchronized int getInstanceNum () {
	return 0;
    }

    public ReqGroup[] getReqClass () {
        ReqGroup[] tab = {
        };
	return tab;
    }

    private Component () {
        _componentLoader.addLoadedMethod("0b99053b5934950820897e2dee1afdbf");
	_componentLoader.addLoadedMethod("898fc3e4138ac74ccc535a11856a1419");
	_componentLoader.addLoadedMethod("57a69685dd838ead8e2235fcdfef7b5c");
	_componentLoader.addLoadedMethod("fc5ab434172d4187a4613ffc2e790f0f");
	_componentLoader.addLoadedMethod("8c4b7c0dee589e46317e7f325f27e35f");
	_componentLoader.addLoadedMethod("deae7d40e7b0a8e761150f7efc97fcb0");
	_componentLoader.addLoadedMethod("62e7214cf70672f3caaa6d957b07f91d");
	_componentLoader.addLoadedMethod("a0b925d69c835d87c9f56855b2f4ab85");
	_componentLoader.addLoadedMethod("391aff7d1eeacf02d50b8fcf4fde7317");
	_componentLoader.addLoadedMethod("d15c380821b372071bbd5d3394f69d06");
    }

    public static Component getInstance () {
        return _instance;
    }

    public String name () {
        return "com.teldefen.tools.versionManager";
    }

    public String version () {
        return "3.2.5-358-gd1763d1";
    }

    public String revision () {
        return "2";
    }

    protected void start () {
	EventStore es = EventStore.getInstance();
	es.put(RequestToNotifyNewVersionEventData.info());
	// The status report waits on the inherited flag showing that the base component is
	// initialized.
	if (_cpnInitialized)
	    updateStatus("com.teldefen.tools.versionManager", 0, 0, _index, getCategory());
    }
    protected boolean isStopped () {
	return false;
    }

    

	
	public VersionManager prvVersionManager (String clientName) {
	    return new VersionManager(clientName,true);
	}
	
	
	
	
	
	public VersionManager prvNEVersionManager (String clientName) {
	    return new VersionManager(clientName,false);
	}
	
	
	
	}
