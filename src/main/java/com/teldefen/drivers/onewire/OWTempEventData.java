/*
 * Typed temperature one-wire event whose fields, including temp, are read by name from the wrapped
 * data.
 */
package com.teldefen.drivers.onewire;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class OWTempEventData extends EventData
{
	/**
	 * Field initializers run after super(eventData) returns, so each lookup sees the passed-in
	 * data.
	 */
	public int id_low = getIntValue("id_low");
	public int id_high = getIntValue("id_high");
	public int temp = getIntValue("temp");
	public int status = getIntValue("status");
	public int timestamp = getIntValue("timestamp");
	private static final OWTempEventInfo _info = new OWTempEventInfo();

	public OWTempEventData(EventData eventData)
	{
		super(eventData);
	}

	public static EventInfo info()
	{
		return _info;
	}

}
