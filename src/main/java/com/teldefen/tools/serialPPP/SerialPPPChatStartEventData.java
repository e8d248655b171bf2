/*
 * Typed view of a chat-start event: the copy constructor reads the "port" field, and info()
 * returns one shared descriptor for registration.
 */
package com.teldefen.tools.serialPPP;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class SerialPPPChatStartEventData extends EventData {
    public int port;

    public SerialPPPChatStartEventData(EventData eventData) {
        super(eventData);

        port = getIntValue("port");
    }

    private static final SerialPPPChatStartEventInfo _info = new SerialPPPChatStartEventInfo();

    public static EventInfo info() {
        return _info;
    }
}
