/*
 * Single shared factory that wraps a generic EventData in an IOInputEventType; the private
 * constructor keeps INSTANCE the only instance, and getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class IOInputEventTypeFactory implements EventFactory {

    public static final IOInputEventTypeFactory INSTANCE = new IOInputEventTypeFactory();

    private IOInputEventTypeFactory() {
    }

    public EventData create(EventData d) {
        return new IOInputEventType(d);
    }

    public String getName() {
        return "IOInputEventTypeFactory";
    }
}
