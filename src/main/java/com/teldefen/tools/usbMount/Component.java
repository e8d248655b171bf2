/*
 * Loads the USB-mount native library and builds the single Component instance during class
 * initialization, registering five identifiers with the inherited component loader. start first
 * puts the UsbMountEvent description into the shared EventStore, then reports status if the
 * inherited initialization flag is set. The two factory methods return UsbMount ports with the
 * exception flag set to true or false.
 */
package com.teldefen.tools.usbMount;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
	private static Component _instance;

	static
	{
		System.loadLibrary("mdi_usbMount_natives");
		_instance = new Component();
	}

	public synchronized int getInstanceNum()
	{
		return 0;
	}

	public ReqGroup[] getReqClass()
	{
		return new ReqGroup[0];
	}
	private Component()
	{
		_componentLoader.addLoadedMethod("fa81a33b70419206a6fb8621eb1a05d1");
		_componentLoader.addLoadedMethod("3bd65d44df5cbdd8ecae73bcc55c4503");
		_componentLoader.addLoadedMethod("a9548931e128c4bded589dd074f09845");
		_componentLoader.addLoadedMethod("37ba1919f3105711ef98054bfe79c8e7");
		_componentLoader.addLoadedMethod("4676e9dedb9e2b7ce32e79cb587184ed");
	}

	public static Component getInstance()
	{
		return _instance;
	}

	public String name() { return "com.teldefen.tools.usbMount"; }
	public String version() { return "3.2.0-1170-g37c69ce"; }
	public String revision() { return "2"; }
	protected void start()
	{
		// Runs on every start regardless of _cpnInitialized, unlike the status update below.
		EventStore.getInstance().put(UsbMountEventData.info());

		if (_cpnInitialized == true) {updateStatus("com.teldefen.tools.usbMount", 0, 0L, _index, getCategory());}
	}
	protected boolean isStopped()
	{
		return false;
	}

	/**
	 * true becomes the port's _comExcept; prvNEUsbMount passes false.
	 */
	public UsbMount prvUsbMount(String clientName)  { return new UsbMount(clientName, true); }

	public UsbMount prvNEUsbMount(String clientName)  { return new UsbMount(clientName, false); }
}
