/*
 * Typed view of a GPRS event: isRoaming and gprsStatus are read by name once, after the super
 * constructor has run.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class GprsEventData extends EventData
{
	public GprsEventData(EventData eventData)
	{
		super(eventData);
	}
	
	public static EventInfo info()
	{
		return _info;
	}
	private static final GprsEventInfo _info = new GprsEventInfo();

	public boolean isRoaming = getBooleanValue("isRoaming");
	public int gprsStatus = getIntValue("gprsStatus");
}
