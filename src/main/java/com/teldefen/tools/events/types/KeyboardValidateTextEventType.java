/*
 * Typed view of a text-validation result, holding a component name, request id, sync id and a
 * validate flag, all copied from generic EventData in the constructor.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class KeyboardValidateTextEventType extends EventData {

    /**
     * Same keys as the constructor's reads, in the same order; the bool entry is read with
     * getBooleanValue into the validate field, the rest as String or int.
     */
    private static final String[] event_sigs =
            {
                    "char* cpnName",
                    "int requestId",
                    "int syncId",
                    "bool validate"
            };
    public String cpnName;
    public int requestId;
    public int syncId;
    public boolean validate;

    public static String[] getSigs() {
        return event_sigs;
    }

    public KeyboardValidateTextEventType(EventData e) {
        super(e);
        cpnName = getStringValue("cpnName");
        requestId = getIntValue("requestId");
        syncId = getIntValue("syncId");
        validate = getBooleanValue("validate");
    }

    public EventFactory getFactory() {
        return KeyboardValidateTextEventTypeFactory.INSTANCE;
    }
}
