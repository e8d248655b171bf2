/*
 * Defines the speed-drop slow-down event, whose payload is a timestamp, latitude and longitude.
 * set() packs these three values and triggers delivery, and getSignature() names the same fields
 * in the same order so receivers can decode them. The event name and empty type passed to the
 * superclass match those reported by SpeedDropSlowDownEventInfo.
 */
package com.teldefen.services.speedDropControl;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

//================ SpeedDropSlowDownEvent =============================

public class SpeedDropSlowDownEvent extends Event
{

    public void checkFields() throws IncompatibleEventVersionException
    {
    }


    public SpeedDropSlowDownEvent( Publisher publisher, int count, boolean islocal)
    {
    super("SpeedDropSlowDownEvent", "", publisher, 46, count, 15, islocal);
    }


    /**
     * Synchronized so that two callers cannot interleave their writes into the shared packed
     * buffer; it returns the result of trigger().
     */
    public synchronized int set( int latitude, int longitude)
    {
        _packed.resetData();

        _packed.pack( Time.getTime());

        _packed.pack( latitude);
        _packed.pack( longitude);


        return( super.trigger());
    }

    public BuffRef getSignature()
    {
        _packed.resetSignature();

        // "__storetime__" names the Time.getTime() value that set() packs first; the order here
        // must match set().
        _packed.signPack("__storetime__");

        _packed.signPack("latitude");
        _packed.signPack("longitude");


        _packed.getSignature( _signature);
        return( _signature);
    }
}
