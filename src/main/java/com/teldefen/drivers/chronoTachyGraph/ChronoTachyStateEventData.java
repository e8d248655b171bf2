/*
 * Wraps a generic EventData as a driver-state event with six typed int fields, and exposes one
 * shared EventInfo describing that event.
 */
package com.teldefen.drivers.chronoTachyGraph;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class ChronoTachyStateEventData extends EventData
{
    // event data (public) fields
    public int firstDriverState = getIntValue("firstDriverState");
    public int secondDriverState = getIntValue("secondDriverState");
    public int odometerValue = getIntValue("odometerValue");
    public int dailymeterValue = getIntValue("dailymeterValue");
    public int drivingTime = getIntValue("drivingTime");
    public int timestamp = getIntValue("timestamp");

    // event info
    private static final ChronoTachyStateEventInfo _info = new ChronoTachyStateEventInfo();

    /**
     * The field initializers run only after this super call, so each getIntValue lookup reads the
     * values of the event passed in.
     */
    public ChronoTachyStateEventData(EventData eventData)
    {
        super(eventData);
    }

    public static EventInfo info()
    {
        return _info;
    }
}
