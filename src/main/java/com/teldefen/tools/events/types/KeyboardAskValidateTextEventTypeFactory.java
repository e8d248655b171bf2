/*
 * Single shared factory that builds a KeyboardAskValidateTextEventType from generic EventData; the
 * private constructor keeps INSTANCE the only instance, and getName returns a fixed label naming
 * this factory.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class KeyboardAskValidateTextEventTypeFactory implements EventFactory {

    public static final KeyboardAskValidateTextEventTypeFactory INSTANCE = new KeyboardAskValidateTextEventTypeFactory();

    private KeyboardAskValidateTextEventTypeFactory() {
    }

    public EventData create(EventData d) {
        return new KeyboardAskValidateTextEventType(d);
    }

    public String getName() {
        return "KeyboardAskValidateTextEventTypeFactory";
    }
}
