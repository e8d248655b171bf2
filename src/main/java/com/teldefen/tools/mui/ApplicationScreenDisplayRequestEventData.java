/*
 * Typed view of an ApplicationScreenDisplayRequestEvent. The constructor copies the generic event
 * data and reads its "application" buffer into a public field. info() returns one static
 * descriptor shared by every instance.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

/**
 * Data for the ApplicationScreenDisplayRequestEvent.
 */
public class ApplicationScreenDisplayRequestEventData extends EventData {
    public BuffRef application;
    private static final ApplicationScreenDisplayRequestEventInfo _info = new ApplicationScreenDisplayRequestEventInfo();

    public ApplicationScreenDisplayRequestEventData(EventData data) {
        super(data);
        this.application = getBuffValue("application");
    }

    /**
     * Returns the "ApplicationScreenDisplayRequestEvent" event information.
     * @return the EventInfo
     */
    public static EventInfo info() {
        return _info;
    }
}
