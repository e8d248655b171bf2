/*
 * Single shared factory that builds a KeyboardResponseEventType from generic EventData; the
 * private constructor keeps INSTANCE the only instance, and getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class KeyboardResponseEventTypeFactory implements EventFactory {

    public static final KeyboardResponseEventTypeFactory INSTANCE = new KeyboardResponseEventTypeFactory();

    private KeyboardResponseEventTypeFactory() {
    }

    public EventData create(EventData d) {
        return new KeyboardResponseEventType(d);
    }

    public String getName() {
        return "KeyboardResponseEventTypeFactory";
    }
}
