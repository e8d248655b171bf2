/*
 * Typed view of an ApplicationRegisterEvent. The constructor copies the generic event data and
 * reads its "application" buffer into a public field, and info() returns one shared descriptor for
 * this event.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

/**
 * Data for the ApplicationRegisterEvent.
 */
public class ApplicationRegisterEventData extends EventData {
    public BuffRef application;
    private static final ApplicationRegisterEventInfo _info = new ApplicationRegisterEventInfo();

    public ApplicationRegisterEventData(EventData data) {
        super(data);
        this.application = getBuffValue("application");
    }

    /**
     * Returns the "ApplicationRegisterEvent" event information.
     * @return the EventInfo
     */
    public static EventInfo info() {
        return _info;
    }
}
