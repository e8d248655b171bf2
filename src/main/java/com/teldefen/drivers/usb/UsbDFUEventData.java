/*
 * Typed wrapper for the DFU event; it adds no fields and only ties the event to its info object.
 */
package com.teldefen.drivers.usb;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class UsbDFUEventData extends EventData {
	
	private final static UsbDFUEventInfo _info = new UsbDFUEventInfo();
	public UsbDFUEventData(EventData data) {
		super(data);
	}
	public static EventInfo info() { return _info; }
}
