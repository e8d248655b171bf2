/*
 * Typed view of an SMS event: present is read by name once, after the super constructor has run.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class SmsEventData extends EventData
{
	public SmsEventData(EventData eventData)
	{
		super(eventData);
	}
	
	public static EventInfo info()
	{
		return _info;
	}
	private static final SmsEventInfo _info = new SmsEventInfo();

	public boolean present = getBooleanValue("present");
}
