/*
 * Typed view of a USB-mount event exposing its state value.
 */
package com.teldefen.tools.usbMount;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class UsbMountEventData extends EventData
{
	/**
	 * Read after super(ed) has copied ed, because field initializers run once the superclass
	 * constructor returns.
	 */
	public boolean state = getBooleanValue("state");

	private static final UsbMountEventInfo _info = new UsbMountEventInfo();

	public UsbMountEventData(EventData ed)
	{
		super(ed);
	}

	public static EventInfo info()
	{
		return _info;
	}
}



/* List of Parameters */
/* State */
