/*
 * Describes the GpsAntennaPresenceEvent to the event store: its event name, an empty type, its
 * publisher and the factory used to rebuild typed data.
 */
package com.teldefen.drivers.gps;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/* ------------------------------------------------------------------------
    Class declaration.
------------------------------------------------------------------------ */
public class GpsAntennaPresenceEventInfo implements EventInfo
{
    /* ------------------------------------------------------------------------
        Public factory access.
    ------------------------------------------------------------------------ */
    public String getEvent(){ return "GpsAntennaPresenceEvent"; }
    public String getType(){ return ""; }
    /**
     * Equal to the string the gps Component returns from name(), so the publisher matches the
     * component.
     */
    public String getPublisher(){ return "com.teldefen.drivers.gps"; }
    public EventFactory getFactory(){ return GpsAntennaPresenceEventFactory.INSTANCE; }
}
