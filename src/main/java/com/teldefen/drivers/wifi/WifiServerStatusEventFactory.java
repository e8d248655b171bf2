/*
 * Stateless singleton returned by the status event descriptor; create wraps a generic event in
 * WifiServerStatusEventData, and getName returns a fixed name.
 */
package com.teldefen.drivers.wifi;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class WifiServerStatusEventFactory implements EventFactory
{
	public static final WifiServerStatusEventFactory INSTANCE = new WifiServerStatusEventFactory();
	private WifiServerStatusEventFactory()
	{
	}
	public EventData create(EventData eventData)
	{
		return new WifiServerStatusEventData(eventData);
	}
	public String getName()
	{
		return "WifiServerStatusEventFactory";
	}
}
