/*
 * Describes the "SoundRecordWritingEvent" event, with the microphone package name as publisher,
 * and returns SoundRecordWritingEventFactory.INSTANCE as the builder of its typed data.
 */
package com.teldefen.drivers.microphone;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class SoundRecordWritingEventInfo implements EventInfo
{
	
	public String getEvent()
	{
		return "SoundRecordWritingEvent";
	}
	
	public String getType()
	{
		return "";
	}
	
	public String getPublisher()
	{
		return "com.teldefen.drivers.microphone";
	}
	
	public EventFactory getFactory()
	{
		return SoundRecordWritingEventFactory.INSTANCE;
	}
	
}
