/*
 * Describes the key event by name, an empty type and its publisher, and links it to the factory
 * singleton that builds its typed data.
 */
package com.teldefen.drivers.usbHfk;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class UsbHfkKeyEventInfo implements EventInfo
{
	public String getEvent()
	{
		return "UsbHfkKeyEvent";
	}
	public String getType()
	{
		return "";
	}
	public String getPublisher()
	{
		return "com.teldefen.drivers.usbHfk";
	}
	public EventFactory getFactory()
	{
		return UsbHfkKeyEventFactory.INSTANCE;
	}
}
