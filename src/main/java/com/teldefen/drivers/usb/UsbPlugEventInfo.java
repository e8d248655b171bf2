/*
 * Describes the USB plug event by its name, an empty type, the USB package as publisher, and its
 * factory singleton.
 */
package com.teldefen.drivers.usb;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class UsbPlugEventInfo implements EventInfo {
	public String getEvent() { return "UsbPlugEvent"; }
	public String getType() { return ""; }
	public String getPublisher() { return "com.teldefen.drivers.usb"; }
	public EventFactory getFactory() { return UsbPlugEventFactory.INSTANCE; }
}
