/*
 * Typed view of an RTCSynchroEvent. The constructor copies the generic EventData through super,
 * then reads status as an int rather than a boolean into a public field. RTCSynchroEventInfo,
 * returned by info, is what the gps Component publishes, and its factory builds these objects.
 */
package com.teldefen.drivers.gps;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/* ------------------------------------------------------------------------
    Class declaration.
------------------------------------------------------------------------ */
public class RTCSynchroEventData  extends EventData
{
    /* ------------------------------------------------------------------------
        Public factory access.
    ------------------------------------------------------------------------ */
    public RTCSynchroEventData( EventData ed )
    {
        super( ed );
        // Field initialisers run after super(ed), so the 0 default is overwritten here by whatever
        // getIntValue yields for status.
        status = getIntValue( "status" );
    }

    /* ------------------------------------------------------------------------
        Data members public access.
    ------------------------------------------------------------------------ */
    public int status = 0;

    /* ------------------------------------------------------------------------
        Info management.
    ------------------------------------------------------------------------ */
    public static EventInfo info(){ return _info; }
    private static final RTCSynchroEventInfo _info = new RTCSynchroEventInfo();
}
