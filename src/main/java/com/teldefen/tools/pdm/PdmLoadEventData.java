/*
 * Typed view of a PdmLoadEvent: the constructor passes the generic data to the base class and
 * reads its "count" and "status" fields.
 */
package com.teldefen.tools.pdm;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class PdmLoadEventData extends EventData {
    public int count;
    public boolean status;

    private static final EventInfo _info = new PdmLoadEventInfo();

    public PdmLoadEventData(EventData data) {
        super(data);
        count = getIntValue("count");
        status = getBooleanValue("status");
        }

    public static EventInfo info() {
        return _info;
        }
    }
