/*
 * Singleton driver component that loads its native library once, when the class is first
 * initialized, and then hands out UsbHfk ports to named clients. Starting it registers the key
 * event descriptor with the event store and reports status once the inherited initialized flag is
 * set. The two port factory methods differ only in the except flag passed to UsbHfk.
 */
package com.teldefen.drivers.usbHfk;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
	private static Component _instance;
	
	static {
		// The library is loaded before the singleton is built, so it is present before any port
		// can be created and its native methods called.
		System.loadLibrary("mdi_usbHfk_natives");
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
		// Registers seven fixed identifiers with the inherited _componentLoader, one call each.
		_componentLoader.addLoadedMethod("96b3b151cc42595cd36eee85d87babd5");
		_componentLoader.addLoadedMethod("f6edfdf07c778ead51896ffd92132fe2");
		_componentLoader.addLoadedMethod("a907a57315b6c4f31371a7b72e6a5540");
		_componentLoader.addLoadedMethod("c2f9a190c0b6b4b3a88d095bbe7f8224");
		_componentLoader.addLoadedMethod("7e423e39e0fcda3d2671a3954e14aca6");
		_componentLoader.addLoadedMethod("c6d8205e7aaf526901c5898d391663ca");
		_componentLoader.addLoadedMethod("969ed3907f317d3a5f319255f3fa5b0b");
	}

	public static Component getInstance() {
		return _instance;
	}

	public String name() {
		return "com.teldefen.drivers.usbHfk";
	}

	public String version() {
		return "3.2.5-358-gd1763d1";
	}
	public String revision() {
		return "2";
	}
	protected void start() {
		// The descriptor is put on every start, even when the status update below is skipped.
		EventStore.getInstance().put(UsbHfkKeyEventData.info());
		if (_cpnInitialized) {
			updateStatus("com.teldefen.drivers.usbHfk", 0, 0, _index, getCategory());
		}
	}
	protected boolean isStopped() {
		return false;
	}
	
	/**
	 * Each call builds a new port with except set to true; nothing is cached or shared between
	 * clients.
	 */
	public UsbHfk prvUsbHfk(String clientName) {
		return new UsbHfk(clientName, true);
	}

	public UsbHfk prvNEUsbHfk(String clientName) {
		return new UsbHfk(clientName, false);
	}

}
