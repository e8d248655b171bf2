/*
 * Typed view of an area-list change event exposing its packed value as a buffer, with one shared
 * descriptor for every instance.
 */
package com.teldefen.services.geoFencing;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

public class AreaListChangeEventData extends EventData {
	public AreaListChangeEventData( EventData e) {
        super(e);
    }
	public BuffRef value = getBuffValue( "value");
    private static final AreaListChangeEventInfo _info = new AreaListChangeEventInfo();
    public static EventInfo info() {
        return _info;
    }
}
