/*
 * Typed view of a GSM call event: status is read by name once, after the super constructor has
 * run.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class GsmCallEventData extends EventData
{
	public GsmCallEventData(EventData eventData)
	{
		super(eventData);
	}
	
	public static EventInfo info()
	{
		return _info;
	}
	private static final GsmCallEventInfo _info = new GsmCallEventInfo();

	public int status = getIntValue("status");
}
