/*
 * Single shared factory that turns a generic EventData into a GpsFixEventData. The private
 * constructor leaves INSTANCE as its only object, and that is the object GpsFixEventInfo returns.
 */
package com.teldefen.drivers.gps;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/* ------------------------------------------------------------------------
    Class declaration.
------------------------------------------------------------------------ */
public class GpsFixEventFactory implements EventFactory
{
    private GpsFixEventFactory(){ }

    /* ------------------------------------------------------------------------
        Public factory access.
    ------------------------------------------------------------------------ */
    public EventData create( EventData ed ){ return new GpsFixEventData( ed ); }
    /**
     * Each create call wraps its input in a fresh GpsFixEventData; none are reused.
     */
    public String getName(){ return "GpsFixEventFactory"; }
    public static final GpsFixEventFactory INSTANCE = new GpsFixEventFactory();
}
