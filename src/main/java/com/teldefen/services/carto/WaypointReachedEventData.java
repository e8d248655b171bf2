/*
 * Wraps generic event data as a waypoint-reached event, copying its waypointID integer into a
 * public field, and shares one descriptor through info().
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class WaypointReachedEventData extends EventData
{
	public int waypointID;
	public WaypointReachedEventData(EventData data)
	{
	      super(data);

	      this.waypointID = getIntValue( "waypointID" );
	}

	private static final WaypointReachedEventInfo _info = new WaypointReachedEventInfo();
	public static EventInfo info() { return _info; }
}
