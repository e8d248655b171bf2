/*
 * Single shared factory that turns a generic EventData into a GpsSensorAssistedEventData. The
 * private constructor leaves INSTANCE as its only object, and that is the object
 * GpsSensorAssistedEventInfo returns.
 */
package com.teldefen.drivers.gps;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/* ------------------------------------------------------------------------
    Class declaration.
------------------------------------------------------------------------ */
public class GpsSensorAssistedEventFactory implements EventFactory
{
    private GpsSensorAssistedEventFactory(){ }

    /* ------------------------------------------------------------------------
        Public factory access.
    ------------------------------------------------------------------------ */
    public EventData create( EventData ed ){ return new GpsSensorAssistedEventData( ed ); }
    /**
     * Each create call wraps its input in a fresh GpsSensorAssistedEventData; none are reused.
     */
    public String getName(){ return "GpsSensorAssistedEventFactory"; }
    public static final GpsSensorAssistedEventFactory INSTANCE = new GpsSensorAssistedEventFactory();
}
