/*
 * Publishes a driver-behavior pattern detection as a framework event. set packs a timestamp, the
 * pattern id, a version and the metadata array into the reused packed buffer, then triggers the
 * event. getSignature names those fields in the same order.
 */
package com.teldefen.services.driverBehavior;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

public class DriverBehaviorEvent extends Event {
    /**
     * Nothing to check for this event.
     *
     * @exception IncompatibleEventVersionException
     */
    public void checkFields() throws IncompatibleEventVersionException {
    }

    /**
     * Constructs a DriverBehaviorEvent.
     *
     * @param count count passed to the event
     */

    public DriverBehaviorEvent(Publisher publisher, int count, boolean islocal) {
        super("DriverBehaviorEvent", "", publisher, 8 * 7,
              count, 100, islocal);
    }

    /**
     * The pack order must match the names in getSignature, since DriverBehaviorEventData reads
     * fields by those names. It is synchronized because _packed is shared by every call, and it
     * returns the trigger result.
     */
    public synchronized int set(int eventId, int version, int[] metadata) {
        _packed.resetData();
        _packed.pack(Time.getTime());
        _packed.pack(eventId);
        _packed.pack(version);
        _packed.pack(metadata);
        return super.trigger();
    }

    /**
     * Get signature.
     *
     * @return BuffRef containing signature.
     */
    public BuffRef getSignature() {
        _packed.resetSignature();
        _packed.signPack("__storetime__");
        _packed.signPack("eventId");
        _packed.signPack("version");
        _packed.signPack("metaData");
        _packed.getSignature(_signature);
        return _signature;
    }
}
