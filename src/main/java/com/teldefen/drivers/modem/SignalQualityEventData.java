/*
 * Typed view of a signal quality event: RSSI is read by name once, after the super constructor has
 * run.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class SignalQualityEventData extends EventData
{
	public SignalQualityEventData(EventData eventData)
	{
		super(eventData);
	}
	
	public static EventInfo info()
	{
		return _info;
	}
	private static final SignalQualityEventInfo _info = new SignalQualityEventInfo();

	public int RSSI = getIntValue("RSSI");
}
