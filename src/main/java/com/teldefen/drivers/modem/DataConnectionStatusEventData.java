/*
 * Typed data-connection status event: the constructor copies the generic EventData, then reads the
 * "status" and "networkType" integers into public fields, and info() returns the one shared
 * descriptor.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class DataConnectionStatusEventData extends EventData
{
	
	public int status;
	public int networkType;
	
	private static final DataConnectionStatusEventInfo _info = new DataConnectionStatusEventInfo();
	
	public DataConnectionStatusEventData(EventData eventData)
	{
		super(eventData);
		status = getIntValue("status");
		networkType = getIntValue("networkType");
	}
	
	public static EventInfo info()
	{
		return _info;
	}
	
}
