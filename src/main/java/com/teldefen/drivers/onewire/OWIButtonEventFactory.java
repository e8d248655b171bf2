/*
 * Stateless singleton factory that turns generic event data into OWIButtonEventData; the private
 * constructor keeps INSTANCE the only one.
 */
package com.teldefen.drivers.onewire;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class OWIButtonEventFactory implements EventFactory
{
	public static final OWIButtonEventFactory INSTANCE = new OWIButtonEventFactory();

	private OWIButtonEventFactory()
	{
	}

	public EventData create(EventData eventData)
	{
		return new OWIButtonEventData(eventData);
	}

	public String getName()
	{
		return "OWIButtonEventFactory";
	}
}
