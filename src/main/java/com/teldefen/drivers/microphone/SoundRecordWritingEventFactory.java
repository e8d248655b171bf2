/*
 * Singleton factory that turns a generic EventData into a new SoundRecordWritingEventData;
 * SoundRecordWritingEventInfo exposes INSTANCE, and the private constructor stops other instances
 * being made.
 */
package com.teldefen.drivers.microphone;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SoundRecordWritingEventFactory implements EventFactory
{
	
	public static final SoundRecordWritingEventFactory INSTANCE = new SoundRecordWritingEventFactory();
	
	private SoundRecordWritingEventFactory()
	{
		
	}
	
	public EventData create(EventData eventData)
	{
		return new SoundRecordWritingEventData(eventData);
	}
	
	public String getName()
	{
		return "SoundRecordWritingEventFactory";
	}
	
}
