/*
 * Wraps generic event data as a shock event, copying its strength integer into a field, and shares
 * one descriptor via info().
 */
package com.teldefen.services.mvt;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class ShockEventData extends EventData
{
	public int strength;
	public ShockEventData(EventData data)
	{
	      super(data);

	      this.strength = getIntValue( "strength" );
	}

	private static final ShockEventInfo _info = new ShockEventInfo();
	public static EventInfo info() { return _info; }
}
