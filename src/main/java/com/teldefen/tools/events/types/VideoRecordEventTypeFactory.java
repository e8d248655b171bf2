/*
 * Singleton factory that wraps an EventData in a new VideoRecordEventType for callers holding only
 * the generic form; getName returns a constant label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class VideoRecordEventTypeFactory implements EventFactory
{
	public final static VideoRecordEventTypeFactory INSTANCE = new VideoRecordEventTypeFactory();

	private VideoRecordEventTypeFactory()
	{}

	public EventData create(EventData ed)
	{
		return new VideoRecordEventType(ed);
	}

	public String getName()
	{
		return "VideoRecordEventTypeFactory";
	}
}
