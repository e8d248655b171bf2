/*
 * Typed view of a USB manager event. When it is constructed, it copies the type, device id and
 * status values out of the wrapped data, since field initializers run after super(data).
 */
package com.teldefen.drivers.usb;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class UsbManagerEventData extends EventData {
	public int      type       = this.getIntValue("type");
	public int      deviceId   = this.getIntValue("deviceId");
	public int      status     = this.getIntValue("status");

	private final static UsbManagerEventInfo _info = new UsbManagerEventInfo();
	public UsbManagerEventData(EventData data) {
		super(data);
	}
	public static EventInfo info() { return _info; }
}
