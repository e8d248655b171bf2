/*
 * Typed view of a video-record event: the five named values in the signature array are read from
 * the wrapped EventData into public fields. Each respond method builds an answer bound to this
 * event's ID and ticket and sends one of two reply kinds; the second reply kind also carries a
 * file key.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.std.MDKey;

public class VideoRecordEventType extends EventData
{
	private final static String[] event_sigs =
	{
		"int videoCameraId",
		"int maxDuration",
		"bool disableSound",
		"int compress",
		"bool disableInterface",
	};

	public static String[] getSigs()
	{
		return event_sigs;
	}

	/**
	 * These are read once, after super(ed), so they hold the wrapped data's values as of
	 * construction.
	 */
	public int videoCameraId = getIntValue("videoCameraId");
	public int maxDuration = getIntValue("maxDuration");
	public boolean disableSound = getBooleanValue("disableSound");
	public int compress = getIntValue("compress");
	public boolean disableInterface = getBooleanValue("disableInterface");

	public VideoRecordEventType(EventData ed)
	{
		super(ed);
	}

	@Override
	public EventFactory getFactory()
	{
		return VideoRecordEventTypeFactory.INSTANCE;
	}

	public int respondVideoRecordingElement(int applicationName)
	{
		VideoRecordEventTypeAnswer answer = new VideoRecordEventTypeAnswer(getID(), getTicket());
		return answer.videoRecordingElement(applicationName);
	}

	/**
	 * Returns the result of send for a reply that carries both the application value and fileId.
	 */
	public int respondVideoRecordedElement(int applicationName, MDKey fileId)
	{
		VideoRecordEventTypeAnswer answer = new VideoRecordEventTypeAnswer(getID(), getTicket());
		return answer.videoRecordedElement(applicationName, fileId);
	}
}
