/*
 * Single shared factory that wraps a generic EventData in a MessageDisplayEventType; its private
 * constructor keeps INSTANCE the only instance, and getName returns a fixed label naming it.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class MessageDisplayEventTypeFactory implements EventFactory {

    public static final MessageDisplayEventTypeFactory INSTANCE = new MessageDisplayEventTypeFactory();

    private MessageDisplayEventTypeFactory() {
    }

    public EventData create(EventData d) {
        return new MessageDisplayEventType(d);
    }

    public String getName() {
        return "MessageDisplayEventTypeFactory";
    }
}
