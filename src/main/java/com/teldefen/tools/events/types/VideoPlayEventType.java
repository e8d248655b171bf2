/*
 * Typed view of a video-play event. The four named values in the signature array are read from the
 * wrapped EventData into public fields, and respondVideoPlayElement sends a reply tied to this
 * event's ID and ticket.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.std.MDKey;

public class VideoPlayEventType extends EventData
{
	private final static String[] event_sigs =
	{
		"MDKey fileId",
		"int maxDuration",
		"bool disableSound",
		"bool disableInterface",
	};

	public static String[] getSigs()
	{
		return event_sigs;
	}

	/**
	 * Field initializers run after super(ed) returns, so these getters read data the superclass
	 * constructor has already set up; values are read once, at construction.
	 */
	public MDKey fileId = getMDKeyValue("fileId");
	public int maxDuration = getIntValue("maxDuration");
	public boolean disableSound = getBooleanValue("disableSound");
	public boolean disableInterface = getBooleanValue("disableInterface");

	public VideoPlayEventType(EventData ed)
	{
		super(ed);
	}

	@Override
	public EventFactory getFactory()
	{
		return VideoPlayEventTypeFactory.INSTANCE;
	}

	/**
	 * Builds a new answer bound to getID and getTicket and returns whatever its send reports.
	 */
	public int respondVideoPlayElement(int applicationName)
	{
		VideoPlayEventTypeAnswer answer = new VideoPlayEventTypeAnswer(getID(), getTicket());
		return answer.videoPlayElement(applicationName);
	}
}
