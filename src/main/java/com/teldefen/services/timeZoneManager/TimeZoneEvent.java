package com.teldefen.services.timeZoneManager;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

/**
 * time zone event
 */
public class TimeZoneEvent extends Event {
    @Override
    public void checkFields() throws IncompatibleEventVersionException {
    }

    /**
     * @param publisher the publisher
     * @param count     passed to the base event
     * @param islocal   passed to the base event as the local flag
     */
    public TimeZoneEvent(Publisher publisher, int count, boolean islocal) {
        super("TimeZoneEvent", "", publisher, 0x3f, count, 267, islocal);
    }

    /**
     * packs the fields and triggers the event
     *
     * @param status         the time zone status
     * @param globalUse      the global use flag
     * @param recommandation the recommendation
     * @return the result of the trigger
     */
    public synchronized int set(String status, boolean globalUse, String recommandation) {
        // Clears values left from the previous call so each trigger carries only these four. Keep
        // this packing order in step with the names in getSignature.
        _packed.resetData();
        // The timestamp goes first; getSignature names it "__storetime__".
        _packed.pack(Time.getTime());
        _packed.pack(status);
        _packed.pack(globalUse);
        _packed.pack(recommandation);
        return super.trigger();
    }

    /**
     * The signature is rebuilt on every call into the shared _signature buffer, and the same
     * object is returned each time.
     */
    @Override
    public BuffRef getSignature() {
        _packed.resetSignature();
        _packed.signPack("__storetime__");
        _packed.signPack("status");
        _packed.signPack("globalUse");
        _packed.signPack("recommandation");
        _packed.getSignature(_signature);
        return _signature;
    }

}
