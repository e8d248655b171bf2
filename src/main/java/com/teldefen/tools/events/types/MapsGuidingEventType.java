/*
 * Typed event with no fields of its own: the constructor only passes the source event to
 * EventData, getSigs yields an empty list, and getFactory returns its singleton factory.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class MapsGuidingEventType extends EventData
{
	private static final String[] event_sigs = 
	{
	};

	public static String[] getSigs() { return event_sigs; }

	public MapsGuidingEventType(EventData e)
	{
		super (e);
	}

	public EventFactory getFactory()
	{
		return MapsGuidingEventTypeFactory.INSTANCE;
	}
}
