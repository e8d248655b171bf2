/*
 * Descriptor for OWIButtonEvent, published under the one-wire component name and pointing at
 * OWIButtonEventFactory.INSTANCE to build typed events.
 */
package com.teldefen.drivers.onewire;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class OWIButtonEventInfo implements EventInfo
{
	public String getEvent()
	{
		return "OWIButtonEvent";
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
		return OWIButtonEventFactory.INSTANCE;
	}

}
