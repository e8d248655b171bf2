/*
 * Typed view of a keyboard display request: the constructor copies seven named values from generic
 * EventData into public fields, and getFactory hands back the singleton factory that builds this
 * type.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class KeyboardDisplayEventType extends EventData {

    /**
     * Entries list the same seven keys the constructor reads, in the same order; char* entries map
     * to String fields, int to int, and bool to boolean through getBooleanValue.
     */
    private static final String[] event_sigs =
            {
                    "char* cpnName",
                    "int type",
                    "int requestId",
                    "bool hasValidator",
                    "char* promptText",
                    "char* defaultValue",
                    "int configurationCode"
            };
    public String cpnName;
    public int type;
    public int requestId;
    public boolean hasValidator;
    public String promptText;
    public String defaultValue;
    public int configurationCode;

    public static String[] getSigs() {
        return event_sigs;
    }

    public KeyboardDisplayEventType(EventData e) {
        super(e);
        cpnName = getStringValue("cpnName");
        type = getIntValue("type");
        requestId = getIntValue("requestId");
        hasValidator = getBooleanValue("hasValidator");
        promptText = getStringValue("promptText");
        defaultValue = getStringValue("defaultValue");
        configurationCode = getIntValue("configurationCode");
    }

    public EventFactory getFactory() {
        return KeyboardDisplayEventTypeFactory.INSTANCE;
    }
}
