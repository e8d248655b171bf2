/*
 * Typed view of a GadgetEvent. The constructor copies a generic EventData through super, then
 * reads the gadget_type and state values into public int fields. The shared GadgetEventInfo
 * returned by info is what the component publishes, and its factory builds these objects.
 */
package com.teldefen.drivers.gadgets;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/* ------------------------------------------------------------------------
    Class declaration.
------------------------------------------------------------------------ */
public class GadgetEventData  extends EventData
{
    /* ------------------------------------------------------------------------
        Public factory access.
    ------------------------------------------------------------------------ */
    public GadgetEventData( EventData ed )
    {
        super( ed );
        // Field initialisers run after super(ed) returns, so the -1 defaults are replaced here by
        // whatever getIntValue yields for each key.
        gadget_type = getIntValue( "gadget_type" );
        state = getIntValue( "state" );
    }

    /* ------------------------------------------------------------------------
        Data members public access.
    ------------------------------------------------------------------------ */
    public int gadget_type = -1;
    public int state = -1;

    /* ------------------------------------------------------------------------
        Info management.
    ------------------------------------------------------------------------ */
    public static EventInfo info(){ return _info; }
    /**
     * Built once at class initialisation and shared by every caller of info.
     */
    private static final GadgetEventInfo _info = new GadgetEventInfo();
}
