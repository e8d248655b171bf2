/*
 * Stateless singleton factory that turns generic event data into OWHygroEventData; the private
 * constructor keeps INSTANCE the only one.
 */
package com.teldefen.drivers.onewire;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class OWHygroEventFactory implements EventFactory
{
	public static final OWHygroEventFactory INSTANCE = new OWHygroEventFactory();

	private OWHygroEventFactory()
	{
	}

	public EventData create(EventData eventData)
	{
		return new OWHygroEventData(eventData);
	}

	public String getName()
	{
		return "OWHygroEventFactory";
	}
}
