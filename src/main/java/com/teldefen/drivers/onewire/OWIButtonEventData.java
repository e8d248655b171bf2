/*
 * Typed iButton one-wire event carrying only identifier halves, status and timestamp, each read by
 * name from the wrapped data.
 */
package com.teldefen.drivers.onewire;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class OWIButtonEventData extends EventData
{
	/**
	 * Initializers run only after super(eventData) returns, so the lookups use the wrapped data.
	 */
	public int id_low = getIntValue("id_low");
	public int id_high = getIntValue("id_high");
	public int status = getIntValue("status");
	public int timestamp = getIntValue("timestamp");
	private static final OWIButtonEventInfo _info = new OWIButtonEventInfo();

	public OWIButtonEventData(EventData eventData)
	{
		super(eventData);
	}

	public static EventInfo info()
	{
		return _info;
	}

}
