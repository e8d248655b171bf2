package com.teldefen.services.timeZoneManager;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

/**
 * definition of the time zone manager port
 */
public abstract class TimeZoneManager extends Port {
    /**
     * @param force    the force flag
     * @param timezone the time zone to set
     * @return whether the time zone was set
     */
    public abstract boolean setTimeZone(boolean force, BuffRef timezone);

    /**
     * @param globalUse the global use flag
     * @param force     the force flag
     */
    public abstract void globalUse(boolean globalUse, boolean force);

    /**
     * initialization phase
     */
    public void init() {
    }
}
