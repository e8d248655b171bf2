/*
 * Typed view of a sound-record event: the constructor copies the generic EventData, then reads its
 * "state" and "code" integers, and info() returns the shared descriptor.
 */
package com.teldefen.drivers.microphone;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class SoundRecordEventData extends EventData
{
	
	public int state;
	public int code;
	
	private static final SoundRecordEventInfo _info = new SoundRecordEventInfo();
	
	public SoundRecordEventData(EventData eventData)
	{
		super(eventData);
		state = getIntValue("state");
		code = getIntValue("code");
	}
	
	public static EventInfo info()
	{
		return _info;
	}
	
}
