/*
 * Describes the wifi server status event by name, an empty type and its publisher, and points to
 * the factory singleton that builds its typed data.
 */
package com.teldefen.drivers.wifi;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class WifiServerStatusEventInfo implements EventInfo
{
	public String getEvent()
	{
		return "WifiServerStatusEvent";
	}
	public String getType()
	{
		return "";
	}
	public String getPublisher()
	{
		return "com.teldefen.drivers.wifi";
	}
	public EventFactory getFactory()
	{
		return WifiServerStatusEventFactory.INSTANCE;
	}
}
