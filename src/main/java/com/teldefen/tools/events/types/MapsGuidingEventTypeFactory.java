/*
 * Single shared factory that wraps a generic EventData in a MapsGuidingEventType; its private
 * constructor keeps INSTANCE the only instance, and getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class MapsGuidingEventTypeFactory implements EventFactory {

    public static final MapsGuidingEventTypeFactory INSTANCE = new MapsGuidingEventTypeFactory();

    private MapsGuidingEventTypeFactory() {
    }

    public EventData create(EventData d) {
        return new MapsGuidingEventType(d);
    }

    public String getName() {
        return "MapsGuidingEventTypeFactory";
    }
}
