/*
 * Single shared factory that builds a KeyboardValidateTextEventType from generic EventData; the
 * private constructor keeps INSTANCE the only instance, and getName returns a fixed label naming
 * it.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class KeyboardValidateTextEventTypeFactory implements EventFactory {

    public static final KeyboardValidateTextEventTypeFactory INSTANCE = new KeyboardValidateTextEventTypeFactory();

    private KeyboardValidateTextEventTypeFactory() {
    }

    public EventData create(EventData d) {
        return new KeyboardValidateTextEventType(d);
    }

    public String getName() {
        return "KeyboardValidateTextEventTypeFactory";
    }
}
