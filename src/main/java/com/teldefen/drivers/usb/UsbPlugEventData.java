/*
 * Typed view of a USB plug event that copies the single state flag from the wrapped data when it
 * is constructed.
 */
package com.teldefen.drivers.usb;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class UsbPlugEventData extends EventData {
	public boolean  state      = this.getBooleanValue("state");

	private final static UsbPlugEventInfo _info = new UsbPlugEventInfo();
	public UsbPlugEventData(EventData data) {
		super(data);
	}
	public static EventInfo info() { return _info; }
}
