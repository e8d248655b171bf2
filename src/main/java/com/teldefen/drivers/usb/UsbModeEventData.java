/*
 * Typed view of a USB mode event that copies the single mode value from the wrapped data when it
 * is constructed.
 */
package com.teldefen.drivers.usb;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class UsbModeEventData extends EventData {
	public int      mode       = this.getIntValue("mode");

	private final static UsbModeEventInfo _info = new UsbModeEventInfo();
	public UsbModeEventData(EventData data) {
		super(data);
	}
	public static EventInfo info() { return _info; }
}
