/*
 * Typed view of a USB storage file event. When it is constructed, it copies an id, a name buffer,
 * an md5 buffer, a size and a total from the wrapped data.
 */
package com.teldefen.drivers.usb;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

public class UsbStorageFileEventData extends EventData {
	/**
	 * Initializers run after super(data), so each getter reads the already wrapped data.
	 */
	public int         id             = this.getIntValue("id");
	public BuffRef     name           = this.getBuffValue("name");
	public BuffRef     md5            = this.getBuffValue("md5");
	public int         size           = this.getIntValue("size");
	public int         total          = this.getIntValue("total");

	private final static UsbStorageFileEventInfo _info = new UsbStorageFileEventInfo();
	public UsbStorageFileEventData(EventData data) {
		super(data);
	}
	public static EventInfo info() { return _info; }
}
