/*
 * Describes the DFU event by its name, an empty type, the USB package as publisher, and the
 * factory singleton used to build it.
 */
package com.teldefen.drivers.usb;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class UsbDFUEventInfo implements EventInfo {
	public String getEvent() { return "UsbDFUEvent"; }
	public String getType() { return ""; }
	public String getPublisher() { return "com.teldefen.drivers.usb"; }
	public EventFactory getFactory() { return UsbDFUEventFactory.INSTANCE; }
}
