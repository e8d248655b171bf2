/*
 * Typed view of a PdmDataChangeEvent: the constructor passes the generic data to the base class,
 * then reads its "key", "status" and "newsize" fields into public members.
 */
package com.teldefen.tools.pdm;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.MDKey;

public class PdmDataChangeEventData extends EventData {
    public MDKey key;
    public int status;
    public int newsize;

    private static final EventInfo _info = new PdmDataChangeEventInfo();

    public PdmDataChangeEventData(EventData data) {
        super(data);
        key = getMDKeyValue("key");
        status = getIntValue("status");
        newsize = getIntValue("newsize");
        }

    public static EventInfo info() {
        return _info;
        }
    }
