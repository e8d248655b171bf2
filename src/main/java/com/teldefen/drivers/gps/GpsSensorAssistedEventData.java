/*
 * Typed view of a GpsSensorAssistedEvent. The constructor copies the generic EventData through
 * super, then reads its boolean status into a public field. GpsSensorAssistedEventInfo, returned
 * by info, is published last by the gps Component's start, and its factory builds these objects.
 */
package com.teldefen.drivers.gps;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/* ------------------------------------------------------------------------
    Class declaration.
------------------------------------------------------------------------ */
public class GpsSensorAssistedEventData  extends EventData
{
    /* ------------------------------------------------------------------------
        Public factory access.
    ------------------------------------------------------------------------ */
    public GpsSensorAssistedEventData( EventData ed )
    {
        super( ed );
        // Field initialisers run after super(ed), so the false default is overwritten here by
        // whatever getBooleanValue yields for status.
        status = getBooleanValue( "status" );
    }

    /* ------------------------------------------------------------------------
        Data members public access.
    ------------------------------------------------------------------------ */
    public boolean status = false;

    /* ------------------------------------------------------------------------
        Info management.
    ------------------------------------------------------------------------ */
    public static EventInfo info(){ return _info; }
    private static final GpsSensorAssistedEventInfo _info = new GpsSensorAssistedEventInfo();
}
