/*
 * Single shared factory that turns a generic EventData into an IOIgnitionEventType; the private
 * constructor leaves INSTANCE as its only instance, and getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class IOIgnitionEventTypeFactory implements EventFactory {

    public static final IOIgnitionEventTypeFactory INSTANCE = new IOIgnitionEventTypeFactory();

    private IOIgnitionEventTypeFactory() {
    }

    public EventData create(EventData d) {
        return new IOIgnitionEventType(d);
    }

    public String getName() {
        return "IOIgnitionEventTypeFactory";
    }
}
