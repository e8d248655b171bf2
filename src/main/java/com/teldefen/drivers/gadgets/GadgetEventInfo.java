/*
 * Describes the GadgetEvent to the event store: its event name, an empty type, its publisher and
 * the factory used to rebuild typed data.
 */
package com.teldefen.drivers.gadgets;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/* ------------------------------------------------------------------------
    Class declaration.
------------------------------------------------------------------------ */
public class GadgetEventInfo implements EventInfo
{
    /* ------------------------------------------------------------------------
        Public factory access.
    ------------------------------------------------------------------------ */
    public String getEvent(){ return "GadgetEvent"; }
    public String getType(){ return ""; }
    /**
     * Equal to the string the gadgets Component returns from name(), so the publisher matches the
     * component.
     */
    public String getPublisher(){ return "com.teldefen.drivers.gadgets"; }
    public EventFactory getFactory(){ return GadgetEventFactory.INSTANCE; }
}
