/*
 * Singleton factory whose create wraps a generic EventData in a new SoundRecordEventData;
 * SoundRecordEventInfo hands out INSTANCE, and the private constructor keeps it the only instance.
 */
package com.teldefen.drivers.microphone;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SoundRecordEventFactory implements EventFactory
{
	
	public static final SoundRecordEventFactory INSTANCE = new SoundRecordEventFactory();
	
	private SoundRecordEventFactory()
	{
		
	}
	
	public EventData create(EventData eventData)
	{
		return new SoundRecordEventData(eventData);
	}
	
	public String getName()
	{
		return "SoundRecordEventFactory";
	}
	
}
