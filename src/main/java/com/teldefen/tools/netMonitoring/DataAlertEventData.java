/*
 * Typed view of a DataAlertEvent: the constructor passes the generic data to the base class and
 * reads its "status" field into a public boolean.
 */
package com.teldefen.tools.netMonitoring;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class DataAlertEventData extends EventData {
    public boolean status;

    private static final EventInfo _info = new DataAlertEventInfo();

    public DataAlertEventData(EventData data) {
        super(data);
        status = getBooleanValue("status");
        }

    public static EventInfo info() {
        return _info;
        }
    }
