/*
 * Typed watchdog event: the constructor copies the generic EventData and reads its "active"
 * boolean, and info() returns the shared descriptor that Component.start registers.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class DataWatchdogEventData extends EventData
{
	
	public boolean active;
	
	private static final DataWatchdogEventInfo _info = new DataWatchdogEventInfo();
	
	public DataWatchdogEventData(EventData eventData)
	{
		super(eventData);
		active = getBooleanValue("active");
	}
	
	public static EventInfo info()
	{
		return _info;
	}
	
}
