/*
 * Single shared factory that wraps a generic EventData in a MessageAddEventType; its private
 * constructor keeps INSTANCE the only instance, and getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class MessageAddEventTypeFactory implements EventFactory {

    public static final MessageAddEventTypeFactory INSTANCE = new MessageAddEventTypeFactory();

    private MessageAddEventTypeFactory() {
    }

    public EventData create(EventData d) {
        return new MessageAddEventType(d);
    }

    public String getName() {
        return "MessageAddEventTypeFactory";
    }
}
