/*
 * Single shared factory that turns a generic EventData into a GadgetEventData. The private
 * constructor leaves INSTANCE as its only object, and that is the object GadgetEventInfo returns.
 */
package com.teldefen.drivers.gadgets;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/* ------------------------------------------------------------------------
    Class declaration.
------------------------------------------------------------------------ */
public class GadgetEventFactory implements EventFactory
{
    private GadgetEventFactory(){ }

    /* ------------------------------------------------------------------------
        Public factory access.
    ------------------------------------------------------------------------ */
    public EventData create( EventData ed ){ return new GadgetEventData( ed ); }
    /**
     * Each create call wraps its input in a fresh GadgetEventData; none are reused.
     */
    public String getName(){ return "GadgetEventFactory"; }
    public static final GadgetEventFactory INSTANCE = new GadgetEventFactory();
}
