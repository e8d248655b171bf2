/*
 * Single shared factory that turns a generic EventData into an RTCSynchroEventData. The private
 * constructor leaves INSTANCE as its only object, and that is the object RTCSynchroEventInfo
 * returns.
 */
package com.teldefen.drivers.gps;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/* ------------------------------------------------------------------------
    Class declaration.
------------------------------------------------------------------------ */
public class RTCSynchroEventFactory implements EventFactory
{
    private RTCSynchroEventFactory(){ }

    /* ------------------------------------------------------------------------
        Public factory access.
    ------------------------------------------------------------------------ */
    public EventData create( EventData ed ){ return new RTCSynchroEventData( ed ); }
    /**
     * Each create call wraps its input in a fresh RTCSynchroEventData; none are reused.
     */
    public String getName(){ return "RTCSynchroEventFactory"; }
    public static final RTCSynchroEventFactory INSTANCE = new RTCSynchroEventFactory();
}
