package com.teldefen.drivers.usbHfk;

/**
 * Both methods return a new UsbHfk on each call. They differ only in the exception flag given to
 * the port.
 */
public interface IComponent
{
	/**
	 * interface for communication using local port with USB HFK driver
	 * @param clientName associate particular instance of connection with given client
	 * @return UsbHfk open communication connection
	 */
	public UsbHfk prvUsbHfk(String clientName);
	
	/**
	 * same as prvUsbHfk, but the port is created with exceptions disabled
	 * @param clientName associate particular instance of connection with given client
	 * @return UsbHfk open communication connection
	 */
	public UsbHfk prvNEUsbHfk(String clientName);
	
}
