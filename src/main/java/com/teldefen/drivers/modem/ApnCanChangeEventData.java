/*
 * Typed APN-change event with no fields of its own: the constructor only copies the generic data,
 * and info() returns the shared descriptor.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class ApnCanChangeEventData extends EventData
{
	
	
	
	private static final ApnCanChangeEventInfo _info = new ApnCanChangeEventInfo();
	
	public ApnCanChangeEventData(EventData eventData)
	{
		super(eventData);
	}
	
	public static EventInfo info()
	{
		return _info;
	}
	
}
