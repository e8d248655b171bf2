/*
 * Descriptor for OWTempEvent, published under the one-wire component name and pointing at
 * OWTempEventFactory.INSTANCE to build typed events.
 */
package com.teldefen.drivers.onewire;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class OWTempEventInfo implements EventInfo
{
	public String getEvent()
	{
		return "OWTempEvent";
	}

	public String getType()
	{
		return "";
	}

	public String getPublisher()
	{
		return "com.teldefen.drivers.onewire";
	}

	public EventFactory getFactory()
	{
		return OWTempEventFactory.INSTANCE;
	}

}
