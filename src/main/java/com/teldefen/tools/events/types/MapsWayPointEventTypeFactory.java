/*
 * Single shared factory that wraps a generic EventData in a MapsWayPointEventType; its private
 * constructor keeps INSTANCE the only instance, and getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class MapsWayPointEventTypeFactory implements EventFactory {

    public static final MapsWayPointEventTypeFactory INSTANCE = new MapsWayPointEventTypeFactory();

    private MapsWayPointEventTypeFactory() {
    }

    public EventData create(EventData d) {
        return new MapsWayPointEventType(d);
    }

    public String getName() {
        return "MapsWayPointEventTypeFactory";
    }
}
