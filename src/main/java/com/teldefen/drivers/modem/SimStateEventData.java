/*
 * Typed view of a SIM state event: simState is read by name once, after the super constructor has
 * run.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class SimStateEventData extends EventData
{
	public SimStateEventData(EventData eventData)
	{
		super(eventData);
	}
	
	public static EventInfo info()
	{
		return _info;
	}
	private static final SimStateEventInfo _info = new SimStateEventInfo();

	public int simState = getIntValue("simState");
}
