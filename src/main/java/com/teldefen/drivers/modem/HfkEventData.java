/*
 * Typed view of an Hfk event: eventHfk is read by name once, after the super constructor has run.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class HfkEventData extends EventData
{
	public HfkEventData(EventData eventData)
	{
		super(eventData);
	}
	
	public static EventInfo info()
	{
		return _info;
	}
	private static final HfkEventInfo _info = new HfkEventInfo();

	public int eventHfk = getIntValue("eventHfk");
}
