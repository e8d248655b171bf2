/*
 * Typed FM power event. The constructor wraps a generic EventData and copies its "on" boolean into
 * a public field. info() returns the one shared FMPowerEventInfo, which the sound Component's
 * start registers.
 */
package com.teldefen.drivers.sound;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class FMPowerEventData extends EventData {
    public boolean on;
    private static final FMPowerEventInfo _info;

    static {
        _info = new FMPowerEventInfo();
    }

    public FMPowerEventData(final EventData data) {
        super(data);
        on = getBooleanValue("on");
    }

    public static EventInfo info() {
        return _info;
    }
}
