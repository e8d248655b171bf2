/*
 * Declares the two UsbMount factory methods that Component implements.
 */
package com.teldefen.tools.usbMount;

public interface IComponent
{
	public UsbMount prvUsbMount(String clientName);
	public UsbMount prvNEUsbMount(String clientName);
}
