/*
 * Exposes a received OBD protocol event; the field initializer runs after super(data), so protocol
 * is read from the copied data.
 */
package com.teldefen.services.obd;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class OBDProtocolEventData extends EventData 
{
    public int[] protocol  = getIntArrayValue("protocol");
     
	public OBDProtocolEventData(EventData data)
	{
		super(data);
	}

    private static final OBDProtocolEventInfo _info = new OBDProtocolEventInfo();

    /**
     * provides information about the event
     * @return EventInfo
     */
    public static EventInfo info()
    {
        return _info;
    }
}
