/*
 * Single shared factory that wraps a generic EventData in a MessageDeleteEventType; its private
 * constructor keeps INSTANCE the only instance, and getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class MessageDeleteEventTypeFactory implements EventFactory {

    public static final MessageDeleteEventTypeFactory INSTANCE = new MessageDeleteEventTypeFactory();

    private MessageDeleteEventTypeFactory() {
    }

    public EventData create(EventData d) {
        return new MessageDeleteEventType(d);
    }

    public String getName() {
        return "MessageDeleteEventTypeFactory";
    }
}
