/*
 * Single shared factory that turns a generic EventData into a GpsAntennaPresenceEventData. The
 * private constructor leaves INSTANCE as its only object, and that is the object
 * GpsAntennaPresenceEventInfo returns.
 */
package com.teldefen.drivers.gps;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/* ------------------------------------------------------------------------
    Class declaration.
------------------------------------------------------------------------ */
public class GpsAntennaPresenceEventFactory implements EventFactory
{
    private GpsAntennaPresenceEventFactory(){ }

    /* ------------------------------------------------------------------------
        Public factory access.
    ------------------------------------------------------------------------ */
    public EventData create( EventData ed ){ return new GpsAntennaPresenceEventData( ed ); }
    /**
     * Each create call wraps its input in a fresh GpsAntennaPresenceEventData; none are reused.
     */
    public String getName(){ return "GpsAntennaPresenceEventFactory"; }
    public static final GpsAntennaPresenceEventFactory INSTANCE = new GpsAntennaPresenceEventFactory();
}
