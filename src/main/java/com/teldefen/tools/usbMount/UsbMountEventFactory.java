/*
 * Stateless singleton that wraps generic EventData into UsbMountEventData; the private constructor
 * keeps INSTANCE the only instance, which UsbMountEventInfo returns.
 */
package com.teldefen.tools.usbMount;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class UsbMountEventFactory implements EventFactory
{
	public static final UsbMountEventFactory INSTANCE = new UsbMountEventFactory();

	private UsbMountEventFactory() {}

	public EventData create(EventData ed)
	{
		return new UsbMountEventData(ed);
	}

	public String getName()
	{
		return "UsbMountEventFactory";
	}
}
