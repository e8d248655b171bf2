/*
 * Typed view of a ModemAlim event: status is read by name once, after the super constructor has
 * run.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class ModemAlimEventData extends EventData
{
	public ModemAlimEventData(EventData eventData)
	{
		super(eventData);
	}
	
	public static EventInfo info()
	{
		return _info;
	}
	private static final ModemAlimEventInfo _info = new ModemAlimEventInfo();

	public int status = getIntValue("status");
}
