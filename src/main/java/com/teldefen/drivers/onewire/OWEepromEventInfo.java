/*
 * Descriptor for OWEepromEvent, published under the one-wire component name and pointing at
 * OWEepromEventFactory.INSTANCE to build typed events.
 */
package com.teldefen.drivers.onewire;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class OWEepromEventInfo implements EventInfo
{
	public String getEvent()
	{
		return "OWEepromEvent";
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
		return OWEepromEventFactory.INSTANCE;
	}

}
