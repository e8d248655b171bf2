/*
 * Typed view of an ApplicationVisibleStateEvent. At construction it reads the integer fields
 * "appKey" and "state" from the generic event data into public fields, and info() returns one
 * shared descriptor.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 * Data for the ApplicationVisibleStateEvent.
 */
public class ApplicationVisibleStateEventData extends EventData {
    public int appKey;
    public int state;
    private static final ApplicationVisibleStateEventInfo _info = new ApplicationVisibleStateEventInfo();

    public ApplicationVisibleStateEventData(EventData data) {
        super(data);
        this.appKey = getIntValue("appKey");
        this.state = getIntValue("state");
    }

    /**
     * Returns the "ApplicationVisibleStateEvent" event information.
     * @return the EventInfo
     */
    public static EventInfo info() {
        return _info;
    }
}
