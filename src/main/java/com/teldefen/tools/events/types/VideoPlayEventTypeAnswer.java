/*
 * Packs and sends the single reply kind for a video-play event, and parses a received EventData
 * back into a typed reply object. videoPlayElement writes a __CLASS__ tag followed by
 * applicationName, and parse reads that tag to choose the subclass.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventAnswer;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventID;

public class VideoPlayEventTypeAnswer extends EventAnswer
{
	/**
	 * Reached only from the nested VideoPlayElement, whose implicit constructor calls this one and
	 * leaves the ID null and the ticket zero.
	 */
	@SuppressWarnings("unused")
	private VideoPlayEventTypeAnswer()
	{
		this(null, 0);
	}

	public VideoPlayEventTypeAnswer(EventID eid, int ticket)
	{
		_id = eid;
		_ticket = ticket;
	}

	public static final class VideoPlayElement extends VideoPlayEventTypeAnswer
	{
		public int applicationName;
	}

	public int videoPlayElement(int applicationName)
	{
		// Clearing signature and data first keeps each reply limited to the two names packed
		// below.
		_packed.resetSignature();
		_packed.resetData();
		_packed.signPack("__CLASS__");
		_packed.pack("VideoPlayElement");
		_packed.signPack("applicationName");
		_packed.pack(applicationName);
		return send();
	}

	/**
	 * Returns null for a null input, for a missing __CLASS__ value, or for any tag other than
	 * VideoPlayElement.
	 */
	public static VideoPlayEventTypeAnswer parse(EventData eventOut)
	{
		if (eventOut == null)
		{
			return null;
		}
		String className = eventOut.getStringValue("__CLASS__");
		if (className == null)
		{
			return null;
		}
		if (className.equals("VideoPlayElement"))
		{
			VideoPlayElement out = new VideoPlayElement();
			out.applicationName = eventOut.getIntValue("applicationName");
			return out;
		}
		return null;
	}
}
