/*
 * Typed view of a hands-free state event. The constructor reads the "status" integer and the
 * "contactName" and "contactNumber" buffers from the generic record into public fields, and info()
 * exposes the shared registration object.
 */
package com.teldefen.drivers.bluetoothServer;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

public class HFPStateEventData extends EventData {
    public int status;
    public BuffRef contactName;
    public BuffRef contactNumber;
    private static final HFPStateEventInfo _info = new HFPStateEventInfo();

    public HFPStateEventData(EventData eventData) {
        super(eventData);
        status = getIntValue("status");
        contactName = getBuffValue("contactName");
        contactNumber = getBuffValue("contactNumber");
    }

    public static EventInfo info() { return _info; }

}
