/*
 * Single shared factory that turns a generic EventData into a GpsAlimEventData. The private
 * constructor leaves INSTANCE as its only object, and that is the object GpsAlimEventInfo returns.
 */
package com.teldefen.drivers.gps;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/* ------------------------------------------------------------------------
    Class declaration.
------------------------------------------------------------------------ */
public class GpsAlimEventFactory implements EventFactory
{
    private GpsAlimEventFactory(){ }

    /* ------------------------------------------------------------------------
        Public factory access.
    ------------------------------------------------------------------------ */
    public EventData create( EventData ed ){ return new GpsAlimEventData( ed ); }
    /**
     * Each create call wraps its input in a fresh GpsAlimEventData; none are reused.
     */
    public String getName(){ return "GpsAlimEventFactory"; }
    public static final GpsAlimEventFactory INSTANCE = new GpsAlimEventFactory();
}
