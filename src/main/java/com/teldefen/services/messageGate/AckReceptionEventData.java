/*
 * Reads the acknowledgement-reception fields by name from a received EventData and exposes the
 * static descriptor that ties this event to its factory.
 */
package com.teldefen.services.messageGate;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

public class AckReceptionEventData extends EventData
{

	/**
	 * These initializers run after super(eventData), so they read from the event data passed to
	 * the constructor.
	 */
	public int channel = getIntValue("channel");
	public BuffRef channelStr = getBuffValue("channelStr");
	public int tmpid = getIntValue("tmpid");
	public int value = getIntValue("value");
	public long msgId = getLongValue("msgId");

	private static final AckReceptionEventInfo _info = new AckReceptionEventInfo();

	public AckReceptionEventData(final EventData eventData)
	{
		super(eventData);
	}

	public static EventInfo info()
	{
		return _info;
	}
}
