/*
 * Typed view of the general serialPPP event: the copy constructor reads the "port" and "state"
 * fields, and info() returns one shared descriptor for registration.
 */
package com.teldefen.tools.serialPPP;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class SerialPPPEventData extends EventData {
    public int port;
    public boolean state;

    public SerialPPPEventData(EventData eventData) {
        super(eventData);

        port = getIntValue("port");
        state = getBooleanValue("state");
    }

    private static final SerialPPPEventInfo _info = new SerialPPPEventInfo();

    public static EventInfo info() {
        return _info;
    }
}
