package com.teldefen.drivers.usb;

/**
 *  This interface regroups all providers to the different component that Component can instantiate.
 *  @see Component
 */
public interface IComponent {
	/**
	 * In Component, each pair returns the same port type, and the prvNE form differs only in the
	 * except flag the port receives.
	 */
	public UsbManager prvUsbManager(String clientName);
	public UsbManager prvNEUsbManager(String clientName);
	public UsbVirtualCom prvUsbVirtualCom(String clientName);
	public UsbVirtualCom prvNEUsbVirtualCom(String clientName);
	public UsbDFU prvUsbDFU(String clientName);
	public UsbDFU prvNEUsbDFU(String clientName);
	public UsbStorage prvUsbStorage(String clientName);
	public UsbStorage prvNEUsbStorage(String clientName);

}
