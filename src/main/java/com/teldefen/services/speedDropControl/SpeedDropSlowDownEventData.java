/*
 * Gives receivers a typed view of a slow-down event, reading latitude and longitude by the names
 * used in the event signature. info() exposes the shared descriptor used when subscribing.
 */
package com.teldefen.services.speedDropControl;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

//================= SpeedDropSlowDownEventData =================================

public class SpeedDropSlowDownEventData extends EventData
{

    /**
     * Java runs these initializers after super(eventData) returns, so they read from the wrapped
     * data.
     */
    public int        latitude       = getIntValue("latitude");
    public int        longitude       = getIntValue("longitude");
    

    
    public SpeedDropSlowDownEventData( EventData eventData)
    {
    super( eventData);  
    }

    private static final SpeedDropSlowDownEventInfo _info = new SpeedDropSlowDownEventInfo();
  
    public static EventInfo info()
    {
    return( _info);
    }
}
