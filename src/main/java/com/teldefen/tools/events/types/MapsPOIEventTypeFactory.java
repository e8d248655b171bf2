/*
 * Single shared factory that wraps a generic EventData in a MapsPOIEventType; the private
 * constructor keeps INSTANCE the only instance, and getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class MapsPOIEventTypeFactory implements EventFactory {

    public static final MapsPOIEventTypeFactory INSTANCE = new MapsPOIEventTypeFactory();

    private MapsPOIEventTypeFactory() {
    }

    public EventData create(EventData d) {
        return new MapsPOIEventType(d);
    }

    public String getName() {
        return "MapsPOIEventTypeFactory";
    }
}
