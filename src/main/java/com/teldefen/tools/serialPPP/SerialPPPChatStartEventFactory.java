/*
 * Singleton factory that wraps generic EventData into SerialPPPChatStartEventData; the private
 * constructor keeps INSTANCE as the only object, which the event info returns.
 */
package com.teldefen.tools.serialPPP;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SerialPPPChatStartEventFactory implements EventFactory {
    public static final SerialPPPChatStartEventFactory INSTANCE = new SerialPPPChatStartEventFactory();

    private SerialPPPChatStartEventFactory() {
    }

    public EventData create(EventData eventData) {
        return new SerialPPPChatStartEventData(eventData);
    }

    public String getName() {
        return "SerialPPPChatStartEventFactory";
    }
}
