/*
 * Typed EEPROM one-wire event whose public fields are read by name from the wrapped data.
 */
package com.teldefen.drivers.onewire;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

public class OWEepromEventData extends EventData
{
	/**
	 * These initializers run after super(eventData) returns, so each lookup sees the data handed
	 * to the parent.
	 */
	public int id_low = getIntValue("id_low");
	public int id_high = getIntValue("id_high");
	public int size = getIntValue("size");
	public BuffRef buf = getBuffValue("buf");
	public int status = getIntValue("status");
	public int timestamp = getIntValue("timestamp");
	private static final OWEepromEventInfo _info = new OWEepromEventInfo();

	public OWEepromEventData(EventData eventData)
	{
		super(eventData);
	}

	public static EventInfo info()
	{
		return _info;
	}

}
