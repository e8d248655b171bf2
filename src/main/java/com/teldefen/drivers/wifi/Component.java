/*
 * Singleton wifi driver component that loads its native library at class initialization and hands
 * out WifiServer ports to named clients. On start it registers the server status event descriptor
 * with the event store, then reports status only if the inherited initialized flag is set. The two
 * port methods differ only in the except flag.
 */
package com.teldefen.drivers.wifi;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
	private static Component _instance;
	
	static {
		// Loading happens before the singleton exists, so the library is in place before any
		// WifiServer port can make native calls.
		System.loadLibrary("mdi_wifi_natives");
		_instance = new Component();
	}

	public synchronized int getInstanceNum() {
		return 0;
	}
	public ReqGroup[] getReqClass() {
		return new ReqGroup[] {} ;
	}

	private Component() {
		super();
		// Registers five fixed identifiers with the inherited _componentLoader, one call each.
		_componentLoader.addLoadedMethod("44fda133694df1641a8a6abf3ce7b496");
		_componentLoader.addLoadedMethod("233e74364d0c957522a6a371c76fb458");
		_componentLoader.addLoadedMethod("794d854d36d516853f059d8e0dce88bc");
		_componentLoader.addLoadedMethod("6986576f7f568ee0d40a468d60bec2a1");
		_componentLoader.addLoadedMethod("d25f27c2fe8f1559327e759764f99f6b");
	}

	public static Component getInstance() {
		return _instance;
	}

	public String name() {
		return "com.teldefen.drivers.wifi";
	}

	public String version() {
		return "3.2.5-358-gd1763d1";
	}
	public String revision() {
		return "2";
	}
	protected void start() {
		// The descriptor is put on every start, whether or not the status update below runs.
		EventStore.getInstance().put(WifiServerStatusEventData.info());
		if (_cpnInitialized) {
			updateStatus("com.teldefen.drivers.wifi", 0, 0, _index, getCategory());
		}
	}
	protected boolean isStopped() {
		return false;
	}
	
	public WifiServer prvWifiServer(String clientName) {
		return new WifiServer(clientName, true);
	}

	/**
	 * Like prvWifiServer, but passes except as false; each call returns a new port.
	 */
	public WifiServer prvNEWifiServer(String clientName) {
		return new WifiServer(clientName, false);
	}

}
