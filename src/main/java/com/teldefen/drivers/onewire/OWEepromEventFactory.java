/*
 * Stateless singleton factory that turns generic event data into OWEepromEventData; the private
 * constructor keeps INSTANCE the only one.
 */
package com.teldefen.drivers.onewire;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class OWEepromEventFactory implements EventFactory
{
	public static final OWEepromEventFactory INSTANCE = new OWEepromEventFactory();

	private OWEepromEventFactory()
	{
	}

	public EventData create(EventData eventData)
	{
		return new OWEepromEventData(eventData);
	}

	public String getName()
	{
		return "OWEepromEventFactory";
	}
}
