/*
 * Singleton entry point for the USB driver. Loading the class loads the native library, and the
 * constructor registers a list of method identifiers with the loader. On start it publishes the
 * five USB event descriptions to the shared event store. Outside this package, clients get USB
 * ports only through its provider methods, because the port constructors are package-private. Each
 * provider call returns a new port: the plain variant passes true as the exception flag and the NE
 * variant passes false.
 */
package com.teldefen.drivers.usb;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

/**
 *  This component is able to manage all USB port of the device.
 *  It can manage several kind of components and devices such as USB storage or USB .com port.
 *  To use this component, simply instantiate a port referencing by Component (e.g. Component.getInstance().prvUsbManager(clientName)).
 */
public class Component extends com.teldefen.tools.cpn.Component implements IComponent {
	static  { System.loadLibrary("mdi_usb_natives"); }

	/**
	 * Static initializers run in textual order, so the native library above is loaded before this
	 * constructor runs.
	 */
	private static Component _instance = new Component();
	/**
	 *  Retrieve the single instance of this component.
	 *  @return The instance of this component.
	 *  @see #getInstanceNum()
	 */
	public static Component getInstance() { return _instance; }
	/**
	 * Always 0, since only the one instance exists.
	 */
	public synchronized int getInstanceNum() {
		return 0;
	}

	public String name() { return "com.teldefen.drivers.usb"; }
	public String version() { return "3.2.5-358-gd1763d1"; }
	public String revision() { return "2"; }

	/**
	 * Reports this component as never stopped.
	 */
	protected boolean isStopped() { return false; }

	/**
	 * Registers the info objects of the mode, manager, plug, storage-file and DFU events with the
	 * shared store. Only after that, and only when the inherited initialized flag is set, does it
	 * report status under the component name.
	 */
	protected void start() {
		EventStore.getInstance().put(UsbModeEventData.info());
		EventStore.getInstance().put(UsbManagerEventData.info());
		EventStore.getInstance().put(UsbPlugEventData.info());
		EventStore.getInstance().put(UsbStorageFileEventData.info());
		EventStore.getInstance().put(UsbDFUEventData.info());
		if (_cpnInitialized)
			this.updateStatus("com.teldefen.drivers.usb", 0, 0L, _index, getCategory());
	}


	/**
	 * Returns a new empty array on every call, so this component declares no request groups.
	 */
	public ReqGroup[] getReqClass() {
		return new ReqGroup[] {
		};
	}

	/**
	 * Private, so getInstance is the only way to reach the component; the 27 identifiers are added
	 * to the inherited loader in this fixed order.
	 */
	private Component() {
		super();
		_componentLoader.addLoadedMethod("99a889a0bd0836db7492dc2acf445ab6");
		_componentLoader.addLoadedMethod("dc806a3d014d27a5e33002c127f4e329");
		_componentLoader.addLoadedMethod("e0841d838eec9e2b9e394f6c92ee58e5");
		_componentLoader.addLoadedMethod("d0a985c7e5e58614431286474df00ce3");
		_componentLoader.addLoadedMethod("26709d4a7743147396b48e8a93260931");
		_componentLoader.addLoadedMethod("28f01522247fde262025f5fb8a77cb57");
		_componentLoader.addLoadedMethod("ec6316117e8a667464d0be4c2921db24");
		_componentLoader.addLoadedMethod("cb0d50bc6bca272ab637c0ab0dab5a57");
		_componentLoader.addLoadedMethod("2dfbd2474ad10097b48830df9805f601");
		_componentLoader.addLoadedMethod("318ea4afdecae9327f2dc7d92c00bc04");
		_componentLoader.addLoadedMethod("96b3ce4b045f63a6ba20beb388c142cb");
		_componentLoader.addLoadedMethod("d6e053c0ecf1fa90b9da8eb8aeab6f1b");
		_componentLoader.addLoadedMethod("2d3d85a03b4178b0334e46b5e24f11b8");
		_componentLoader.addLoadedMethod("6004c21ba7ecb37f77faaa15c02d4b42");
		_componentLoader.addLoadedMethod("4af42775553c552ce2909b575ba6eb60");
		_componentLoader.addLoadedMethod("8517b6a4d4483ecec0382c8fc36d35d6");
		_componentLoader.addLoadedMethod("1681be2cfcadc08d90096f98d74975fb");
		_componentLoader.addLoadedMethod("dbd19b4ed77a69ccbb91964bc1d8c92f");
		_componentLoader.addLoadedMethod("0ef9616f081362becd7ef20e20b74fc7");
		_componentLoader.addLoadedMethod("7ac2a5b07f0ef96cc149b0c18022d5d8");
		_componentLoader.addLoadedMethod("c34d83ccee8059eea8650a3bc2457fe0");
		_componentLoader.addLoadedMethod("efc7d383b9e2ad6931fc38ff8c64977b");
		_componentLoader.addLoadedMethod("08af2bd4c83f104c295d33312df63720");
		_componentLoader.addLoadedMethod("1b8284effc3f766934c5c72e1a3c0038");
		_componentLoader.addLoadedMethod("2a8e689f560642fc14347120aff14463");
		_componentLoader.addLoadedMethod("530cffe3a1b2532e2d64887c74fbbce5");
		_componentLoader.addLoadedMethod("e98afbeef61c86022dc36592b97d35d6");
	}
	/**
	 * Each call creates a separate port for the given client name, with true as the port's
	 * exception flag.
	 */
	public UsbManager prvUsbManager(String clientName) {
		return new UsbManager(clientName, true);
	}
	/**
	 * Same as prvUsbManager, but with the exception flag set to false.
	 */
	public UsbManager prvNEUsbManager(String clientName) {
		return new UsbManager(clientName, false);
	}
	public UsbVirtualCom prvUsbVirtualCom(String clientName) {
		return new UsbVirtualCom(clientName, true);
	}
	public UsbVirtualCom prvNEUsbVirtualCom(String clientName) {
		return new UsbVirtualCom(clientName, false);
	}
	public UsbDFU prvUsbDFU(String clientName) {
		return new UsbDFU(clientName, true);
	}
	public UsbDFU prvNEUsbDFU(String clientName) {
		return new UsbDFU(clientName, false);
	}
	public UsbStorage prvUsbStorage(String clientName) {
		return new UsbStorage(clientName, true);
	}
	public UsbStorage prvNEUsbStorage(String clientName) {
		return new UsbStorage(clientName, false);
	}

}
