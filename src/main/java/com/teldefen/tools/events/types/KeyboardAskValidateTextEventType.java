/*
 * Typed view of an event carrying a component name, request id, text and sync id, each copied into
 * a public field when the object is built from generic EventData.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class KeyboardAskValidateTextEventType extends EventData {

    /**
     * Entries use the same keys as the constructor's reads, in the same order; char* entries
     * become String fields and int entries int fields.
     */
    private static final String[] event_sigs =
            {
                    "char* cpnName",
                    "int requestId",
                    "char* text",
                    "int syncId"
            };
    public String cpnName;
    public int requestId;
    public String text;
    public int syncId;

    public static String[] getSigs() {
        return event_sigs;
    }

    public KeyboardAskValidateTextEventType(EventData e) {
        super(e);
        cpnName = getStringValue("cpnName");
        requestId = getIntValue("requestId");
        text = getStringValue("text");
        syncId = getIntValue("syncId");
    }

    public EventFactory getFactory() {
        return KeyboardAskValidateTextEventTypeFactory.INSTANCE;
    }
}
