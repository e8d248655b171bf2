/*
 * Names the area-list change event and its publisher and supplies the singleton factory that
 * builds its typed data.
 */
package com.teldefen.services.geoFencing;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class AreaListChangeEventInfo implements EventInfo {
    public String getEvent() {
        return "AreaListChangeEvent";
    }
    public String getPublisher() {
        return "com.teldefen.services.geoFencing";
    }
    public String getType() {
        return "";
    }
    public EventFactory getFactory() {
        return AreaListChangeEventFactory.INSTANCE;
    }
}
