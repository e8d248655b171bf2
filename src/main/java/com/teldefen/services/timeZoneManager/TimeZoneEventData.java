package com.teldefen.services.timeZoneManager;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

/**
 * time zone event data
 */
public class TimeZoneEventData extends EventData {
    /**
     * the time zone status
     */
    public BuffRef status;
    /**
     * the global use flag
     */
    public boolean globalUse;
    /**
     * the recommendation
     */
    public BuffRef recommandation;
    /**
     * One info object is shared by all instances and returned by info().
     */
    private static final TimeZoneEventInfo _info = new TimeZoneEventInfo();

    /**
     * @param src a data source to read the packed elements from
     */
    public TimeZoneEventData(EventData src) {
        super(src);
        // These names must match the ones signed in TimeZoneEvent.getSignature, including the
        // spelling "recommandation".
        status = getBuffValue("status");
        globalUse = getBooleanValue("globalUse");
        recommandation = getBuffValue("recommandation");
    }

    /**
     * @return this event's info
     */
    public static EventInfo info() {
        return _info;
    }
}
