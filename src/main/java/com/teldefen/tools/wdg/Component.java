/*
 * Sets up the watchdog component as a single instance, built when the class loads and right after
 * its native library is loaded. On start it reports its status once the base component is
 * initialized. It hands out watchdog ports per client name: one factory method passes true as the
 * port's flag and the other passes false.
 */
package com.teldefen.tools.wdg;

import com.teldefen.tools.cpn.ReqGroup;


public class Component extends com.teldefen.tools.cpn.Component implements IComponent {

    static {
        System.loadLibrary("mdi_wdg_natives");
	_instance = new Component ();
    }
    /**
     * No initializer here, because one would run after the static block above and reset the
     * instance to null.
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
        _componentLoader.addLoadedMethod("1fb6b4f421a97096aded025c5878b8cb");
	_componentLoader.addLoadedMethod("484616c58df95333aeea77f2eb7274d9");
	_componentLoader.addLoadedMethod("bb48e9ad11b2ee542faa9a9ee6260078");
	_componentLoader.addLoadedMethod("27532fa581d821905163ebf4540df9e5");
	_componentLoader.addLoadedMethod("5b7de440de72f60e9578222342f9bb14");
	_componentLoader.addLoadedMethod("e6ef10c6f9c9c74af0ff390845c1be0d");
    }

    public static Component getInstance () {
        return _instance;
    }

    public String name () {
        return "com.teldefen.tools.wdg";
    }

    public String version () {
        return "3.2.5-358-gd1763d1";
    }

    public String revision () {
        return "2";
    }

    protected void start () {
	if (_cpnInitialized)
	    updateStatus("com.teldefen.tools.wdg", 0, 0, _index, getCategory());
    }
    protected boolean isStopped () {
	return false;
    }

    

	
	public Watchdog prvWatchdog (String clientName) {
	    return new Watchdog(clientName,true);
	}
	
	
	
	
	
	public Watchdog prvNEWatchdog (String clientName) {
	    return new Watchdog(clientName,false);
	}
	
	
	
	}
