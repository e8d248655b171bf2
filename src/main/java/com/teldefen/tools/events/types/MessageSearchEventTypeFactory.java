/*
 * Single shared factory that wraps a generic EventData in a MessageSearchEventType; its private
 * constructor keeps INSTANCE the only instance, and getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class MessageSearchEventTypeFactory implements EventFactory {

    public static final MessageSearchEventTypeFactory INSTANCE = new MessageSearchEventTypeFactory();

    private MessageSearchEventTypeFactory() {
    }

    public EventData create(EventData d) {
        return new MessageSearchEventType(d);
    }

    public String getName() {
        return "MessageSearchEventTypeFactory";
    }
}
