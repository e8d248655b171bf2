/*
 * Descriptor of the chat-start event: gives the event and publisher names that SerialPPPCom
 * subscribes to, and the singleton factory building typed event data.
 */
package com.teldefen.tools.serialPPP;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class SerialPPPChatStartEventInfo implements EventInfo {
    public String getEvent() {
        return "SerialPPPChatStartEvent";
    }

    public String getType() {
        return "";
    }

    public String getPublisher() {
        return "com.teldefen.tools.serialPPP";
    }

    public EventFactory getFactory() {
        return SerialPPPChatStartEventFactory.INSTANCE;
    }
}
