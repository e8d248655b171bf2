/*
 * Typed view of an ApplicationSwitchEvent. The constructor copies the generic event data and reads
 * its "switchTo" buffer into a public field, and info() returns one shared descriptor.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

/**
 * Data for the ApplicationSwitchEvent.
 */
public class ApplicationSwitchEventData extends EventData {
    public BuffRef switchTo;
    private static final ApplicationSwitchEventInfo _info = new ApplicationSwitchEventInfo();

    public ApplicationSwitchEventData(EventData data) {
        super(data);
        this.switchTo = getBuffValue("switchTo");
    }

    /**
     * Returns the "ApplicationSwitchEvent" event information.
     * @return the EventInfo
     */
    public static EventInfo info() {
        return _info;
    }
}
