/*
 * Wraps a generic event record as a typed Bluetooth state event. The constructor copies the
 * "status" integer and the "hostName" buffer into public fields once, when the object is built.
 */
package com.teldefen.drivers.bluetoothServer;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

public class BluetoothStateEventData extends EventData {
    public int status;
    public BuffRef hostName;
    /**
     * Shared by every instance and returned by info(), which Component.start registers with the
     * event store.
     */
    private static final BluetoothStateEventInfo _info = new BluetoothStateEventInfo();

    public BluetoothStateEventData(EventData eventData) {
        super(eventData);
        status = getIntValue("status");
        hostName = getBuffValue("hostName");
    }

    public static EventInfo info() { return _info; }

}
