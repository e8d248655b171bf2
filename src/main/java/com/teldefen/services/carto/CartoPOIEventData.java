/*
 * Typed view of a CartoPOIEvent. The constructor hands the generic EventData to super, and only
 * afterwards do the field initializers read poiKey and distance by name, so both values are fixed
 * once construction ends.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class CartoPOIEventData extends EventData
{
    public CartoPOIEventData(EventData inIEventData) {
        super(inIEventData);
    }

    public static EventInfo info() {
        return _info;
    }

    private static final CartoPOIEventInfo _info = new CartoPOIEventInfo();

    public int	poiKey	    = getIntValue("poiKey");
    public int	distance	= getIntValue("distance");
}
