/*
 * Describes the waypoint-reached event by its name, an empty type and the carto package as
 * publisher, and links it to the singleton factory that builds its data objects.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class WaypointReachedEventInfo implements EventInfo
{

	@Override
	public String getEvent()
	{
		return "WaypointReachedEvent";
	}

	@Override
	public String getType()
	{
		return "";
	}

	@Override
	public String getPublisher()
	{
		return "com.teldefen.services.carto";
	}

	@Override
	public EventFactory getFactory()
	{
		return WaypointReachedEventFactory.INSTANCE;
	}

}
