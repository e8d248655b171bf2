/*
 * Singleton factory that turns a generic EventData into a new DataConnectionStatusEventData;
 * DataConnectionStatusEventInfo exposes INSTANCE, and the private constructor prevents further
 * instances.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class DataConnectionStatusEventFactory implements EventFactory
{
	
	public static final DataConnectionStatusEventFactory INSTANCE = new DataConnectionStatusEventFactory();
	
	private DataConnectionStatusEventFactory()
	{
		
	}
	
	public EventData create(EventData eventData)
	{
		return new DataConnectionStatusEventData(eventData);
	}
	
	public String getName()
	{
		return "DataConnectionStatusEventFactory";
	}
	
}
