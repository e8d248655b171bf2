/*
 * Typed view of a GpsFixEvent. The constructor copies the generic EventData through super, then
 * reads a boolean status and an int satNum into public fields. GpsFixEventInfo, returned by info,
 * is what the gps Component publishes, and its factory builds these objects.
 */
package com.teldefen.drivers.gps;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/* ------------------------------------------------------------------------
    Class declaration.
------------------------------------------------------------------------ */
public class GpsFixEventData  extends EventData
{
    /* ------------------------------------------------------------------------
        Public factory access.
    ------------------------------------------------------------------------ */
    public GpsFixEventData( EventData ed )
    {
        super( ed );
        status = getBooleanValue( "status" );
        // Field initialisers run after super(ed), so the false and -1 defaults are both replaced
        // by whatever the getters yield for their keys.
        satNum = getIntValue( "satNum" );
    }

    /* ------------------------------------------------------------------------
        Data members public access.
    ------------------------------------------------------------------------ */
    public boolean status = false;
    public int satNum = -1;

    /* ------------------------------------------------------------------------
        Info management.
    ------------------------------------------------------------------------ */
    public static EventInfo info(){ return _info; }
    private static final GpsFixEventInfo _info = new GpsFixEventInfo();
}
