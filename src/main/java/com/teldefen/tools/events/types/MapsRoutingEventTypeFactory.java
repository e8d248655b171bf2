/*
 * Single shared factory that wraps a generic EventData in a MapsRoutingEventType; its private
 * constructor keeps INSTANCE the only instance, and getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class MapsRoutingEventTypeFactory implements EventFactory {

    public static final MapsRoutingEventTypeFactory INSTANCE = new MapsRoutingEventTypeFactory();

    private MapsRoutingEventTypeFactory() {
    }

    public EventData create(EventData d) {
        return new MapsRoutingEventType(d);
    }

    public String getName() {
        return "MapsRoutingEventTypeFactory";
    }
}
