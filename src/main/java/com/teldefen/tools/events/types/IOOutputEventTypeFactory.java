/*
 * Single shared factory that wraps a generic EventData in an IOOutputEventType; the private
 * constructor keeps INSTANCE the only instance, and getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class IOOutputEventTypeFactory implements EventFactory {

    public static final IOOutputEventTypeFactory INSTANCE = new IOOutputEventTypeFactory();

    private IOOutputEventTypeFactory() {
    }

    public EventData create(EventData d) {
        return new IOOutputEventType(d);
    }

    public String getName() {
        return "IOOutputEventTypeFactory";
    }
}
