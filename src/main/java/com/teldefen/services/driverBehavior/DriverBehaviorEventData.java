/*
 * Typed view of a received driver-behavior event. The field initializers run after
 * super(eventData) and read eventId, version and metaData by the names that DriverBehaviorEvent
 * signs.
 */
package com.teldefen.services.driverBehavior;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class DriverBehaviorEventData extends EventData {
    public int eventId = getIntValue("eventId");
    public int version = getIntValue("version");
    public int[] metaData = getIntArrayValue("metaData");

    private static final DriverBehaviorEventInfo _info =
        new DriverBehaviorEventInfo();

    public DriverBehaviorEventData(EventData eventData){super(eventData);}
    public static EventInfo info(){ return _info; }
}
