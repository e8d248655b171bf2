/*
 * Describes the UsbMountEvent type published by usbMount, with an empty type string, and returns
 * the shared factory for building its data.
 */
package com.teldefen.tools.usbMount;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class UsbMountEventInfo implements EventInfo
{
	public String getEvent()
	{
		return "UsbMountEvent";
	}

	public String getType()
	{
		return "";
	}

	public String getPublisher()
	{
		return "com.teldefen.tools.usbMount";
	}

	public EventFactory getFactory()
	{
		return UsbMountEventFactory.INSTANCE;
	}
}
