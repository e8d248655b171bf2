/*
 * Singleton factory that wraps a generic EventData in a new ApnCanChangeEventData;
 * ApnCanChangeEventInfo returns INSTANCE, and the private constructor keeps it the only instance.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class ApnCanChangeEventFactory implements EventFactory
{
	
	public static final ApnCanChangeEventFactory INSTANCE = new ApnCanChangeEventFactory();
	
	private ApnCanChangeEventFactory()
	{
		
	}
	
	public EventData create(EventData eventData)
	{
		return new ApnCanChangeEventData(eventData);
	}
	
	public String getName()
	{
		return "ApnCanChangeEventFactory";
	}
	
}
