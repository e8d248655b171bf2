/*
 * Singleton factory whose create wraps a generic EventData in a new DataWatchdogEventData, with
 * getName returning its class name; the private constructor keeps INSTANCE the only instance.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class DataWatchdogEventFactory implements EventFactory
{
	
	public static final DataWatchdogEventFactory INSTANCE = new DataWatchdogEventFactory();
	
	private DataWatchdogEventFactory()
	{
		
	}
	
	public EventData create(EventData eventData)
	{
		return new DataWatchdogEventData(eventData);
	}
	
	public String getName()
	{
		return "DataWatchdogEventFactory";
	}
	
}
