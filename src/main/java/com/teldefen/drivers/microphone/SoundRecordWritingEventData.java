/*
 * Typed view of a recording-progress event: the constructor copies the generic EventData, then
 * reads the "duration", "fileCurrentSize" and "lastDataSize" integers into public fields, and
 * info() returns the one descriptor that Component.start registers.
 */
package com.teldefen.drivers.microphone;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class SoundRecordWritingEventData extends EventData
{
	
	public int duration;
	public int fileCurrentSize;
	public int lastDataSize;
	
	private static final SoundRecordWritingEventInfo _info = new SoundRecordWritingEventInfo();
	
	public SoundRecordWritingEventData(EventData eventData)
	{
		super(eventData);
		duration = getIntValue("duration");
		fileCurrentSize = getIntValue("fileCurrentSize");
		lastDataSize = getIntValue("lastDataSize");
	}
	
	public static EventInfo info()
	{
		return _info;
	}
	
}
