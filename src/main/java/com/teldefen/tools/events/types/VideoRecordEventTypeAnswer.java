/*
 * Encodes and decodes the two reply kinds for a video-record event. Each sender clears the packed
 * buffer, writes a __CLASS__ tag naming the reply kind, then pairs each signature name with its
 * value and sends. parse reads the tag back to pick the matching nested class, which only holds
 * the parsed values.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventAnswer;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.std.MDKey;

public class VideoRecordEventTypeAnswer extends EventAnswer
{
	/**
	 * Reached only from the nested reply classes, whose implicit constructors leave the ID null
	 * and the ticket zero.
	 */
	@SuppressWarnings("unused")
	private VideoRecordEventTypeAnswer()
	{
		this(null, 0);
	}

	public VideoRecordEventTypeAnswer(EventID eid, int ticket)
	{
		_id = eid;
		_ticket = ticket;
	}

	public static final class VideoRecordingElement extends VideoRecordEventTypeAnswer
	{
		public int applicationName;
	}

	public static final class VideoRecordedElement extends VideoRecordEventTypeAnswer
	{
		public int applicationName;
		public MDKey fileId;
	}

	/**
	 * Writes the VideoRecordingElement tag and then applicationName, in that order, and returns
	 * the result of send.
	 */
	public int videoRecordingElement(int applicationName)
	{
		_packed.resetSignature();
		_packed.resetData();
		_packed.signPack("__CLASS__");
		_packed.pack("VideoRecordingElement");
		_packed.signPack("applicationName");
		_packed.pack(applicationName);
		return send();
	}

	/**
	 * Same layout as videoRecordingElement under the VideoRecordedElement tag, with fileId packed
	 * after applicationName.
	 */
	public int videoRecordedElement(int applicationName, MDKey fileId)
	{
		_packed.resetSignature();
		_packed.resetData();
		_packed.signPack("__CLASS__");
		_packed.pack("VideoRecordedElement");
		_packed.signPack("applicationName");
		_packed.pack(applicationName);
		_packed.signPack("fileId");
		_packed.pack(fileId);
		return send();
	}

	/**
	 * Yields null when the input or its __CLASS__ value is null, or when the tag matches neither
	 * reply kind. Only the VideoRecordedElement branch reads fileId.
	 */
	public static VideoRecordEventTypeAnswer parse(EventData eventOut)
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
		if (className.equals("VideoRecordingElement"))
		{
			VideoRecordingElement out = new VideoRecordingElement();
			out.applicationName = eventOut.getIntValue("applicationName");
			return out;
		}
		if (className.equals("VideoRecordedElement"))
		{
			VideoRecordedElement out = new VideoRecordedElement();
			out.applicationName = eventOut.getIntValue("applicationName");
			out.fileId = eventOut.getMDKeyValue("fileId");
			return out;
		}
		return null;
	}
}
