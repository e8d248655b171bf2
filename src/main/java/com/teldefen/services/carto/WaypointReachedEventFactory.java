/*
 * Singleton factory that turns generic EventData into WaypointReachedEventData; the private
 * constructor keeps INSTANCE the only instance, and WaypointReachedEventInfo returns it as its
 * factory.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class WaypointReachedEventFactory implements EventFactory
{
	public static final WaypointReachedEventFactory INSTANCE = new WaypointReachedEventFactory();

	private WaypointReachedEventFactory()
	{
	}

	public EventData create(EventData in)
	{
		return new WaypointReachedEventData(in);
	}

	@Override
	public String getName() { return "WaypointReachedEventFactory"; }
}
