/*
 * Descriptor of the general serialPPP event: its event and publisher names plus the singleton
 * factory that builds SerialPPPEventData; Component.start() registers it.
 */
package com.teldefen.tools.serialPPP;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class SerialPPPEventInfo implements EventInfo {
    public String getEvent() {
        return "SerialPPPEvent";
    }

    public String getType() {
        return "";
    }

    public String getPublisher() {
        return "com.teldefen.tools.serialPPP";
    }

    public EventFactory getFactory() {
        return SerialPPPEventFactory.INSTANCE;
    }
}
