/*
 * Singleton factory whose create wraps an EventData as a VideoPlayEventType, so generic event code
 * can get the typed form; getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class VideoPlayEventTypeFactory implements EventFactory
{
	public final static VideoPlayEventTypeFactory INSTANCE = new VideoPlayEventTypeFactory();

	private VideoPlayEventTypeFactory()
	{}

	public EventData create(EventData ed)
	{
		return new VideoPlayEventType(ed);
	}

	public String getName()
	{
		return "VideoPlayEventTypeFactory";
	}
}
