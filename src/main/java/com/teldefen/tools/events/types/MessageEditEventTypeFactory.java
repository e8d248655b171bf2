/*
 * Single shared factory that wraps a generic EventData in a MessageEditEventType; its private
 * constructor keeps INSTANCE the only instance, and getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class MessageEditEventTypeFactory implements EventFactory {

    public static final MessageEditEventTypeFactory INSTANCE = new MessageEditEventTypeFactory();

    private MessageEditEventTypeFactory() {
    }

    public EventData create(EventData d) {
        return new MessageEditEventType(d);
    }

    public String getName() {
        return "MessageEditEventTypeFactory";
    }
}
