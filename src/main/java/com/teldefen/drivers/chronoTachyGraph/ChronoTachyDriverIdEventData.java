/*
 * Wraps a generic EventData as a driver-id event with six typed public fields, and exposes one
 * shared EventInfo describing that event.
 */
package com.teldefen.drivers.chronoTachyGraph;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class ChronoTachyDriverIdEventData extends EventData
{
    // event data (public) fields
    public boolean firstDriverId = getBooleanValue("firstDriverId");
    public boolean secondDriverId = getBooleanValue("secondDriverId");
    public int odometerValue = getIntValue("odometerValue");
    public int dailymeterValue = getIntValue("dailymeterValue");
    public int drivingTime = getIntValue("drivingTime");
    public int timestamp = getIntValue("timestamp");

    // event info
    private static final ChronoTachyDriverIdEventInfo _info = new ChronoTachyDriverIdEventInfo();

    /**
     * Field initializers run right after super(eventData) returns, so each getBooleanValue or
     * getIntValue lookup reads from the wrapped event.
     */
    public ChronoTachyDriverIdEventData(EventData eventData)
    {
        super(eventData);
    }

    public static EventInfo info()
    {
        return _info;
    }
}
