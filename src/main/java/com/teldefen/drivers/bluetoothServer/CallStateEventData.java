/*
 * Typed view of a call state event. The constructor copies the "status" integer and the "buffer1"
 * and "buffer2" buffers from the generic record into public fields.
 */
package com.teldefen.drivers.bluetoothServer;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

public class CallStateEventData extends EventData {
    public int status;
    public BuffRef buffer1;
    public BuffRef buffer2;
    private static final CallStateEventInfo _info = new CallStateEventInfo();

    public CallStateEventData(EventData eventData) {
        super(eventData);
        status = getIntValue("status");
        buffer1 = getBuffValue("buffer1");
        buffer2 = getBuffValue("buffer2");
    }

    /**
     * Returns the shared info object that Component.start puts into the event store.
     */
    public static EventInfo info() { return _info; }

}
