/*
 * Stateless singleton factory that turns generic event data into OWTempEventData; the private
 * constructor keeps INSTANCE the only one.
 */
package com.teldefen.drivers.onewire;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class OWTempEventFactory implements EventFactory
{
	public static final OWTempEventFactory INSTANCE = new OWTempEventFactory();

	private OWTempEventFactory()
	{
	}

	public EventData create(EventData eventData)
	{
		return new OWTempEventData(eventData);
	}

	public String getName()
	{
		return "OWTempEventFactory";
	}
}
