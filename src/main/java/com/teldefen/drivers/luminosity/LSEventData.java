/*
 * Typed view of an LSEvent, built by copying the generic data and then reading its "sensorVal"
 * entry into a field.
 */
package com.teldefen.drivers.luminosity;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class LSEventData extends EventData
{
    public LSEventData(EventData data)
    {
        super(data);

        // Reads the entry after super has copied the data.
        sensorVal = getIntValue("sensorVal");
    }

    /**
     * One shared description, returned by info and given to EventStore by Component.start.
     */
    private static final LSEventInfo _info = new LSEventInfo();

    public static EventInfo info()
    { return _info; }

    public int sensorVal;
}
