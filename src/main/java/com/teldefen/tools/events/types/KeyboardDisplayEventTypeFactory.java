/*
 * Single shared factory that builds a KeyboardDisplayEventType from generic EventData; the private
 * constructor keeps INSTANCE the only instance, and getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class KeyboardDisplayEventTypeFactory implements EventFactory {

    public static final KeyboardDisplayEventTypeFactory INSTANCE = new KeyboardDisplayEventTypeFactory();

    private KeyboardDisplayEventTypeFactory() {
    }

    public EventData create(EventData d) {
        return new KeyboardDisplayEventType(d);
    }

    public String getName() {
        return "KeyboardDisplayEventTypeFactory";
    }
}
