/*
 * Singleton factory turning generic EventData into SerialPPPEventData; the private constructor
 * keeps INSTANCE as the only object, returned by SerialPPPEventInfo.
 */
package com.teldefen.tools.serialPPP;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SerialPPPEventFactory implements EventFactory {
    public static final SerialPPPEventFactory INSTANCE = new SerialPPPEventFactory();

    private SerialPPPEventFactory() {
    }

    public EventData create(EventData eventData) {
        return new SerialPPPEventData(eventData);
    }

    public String getName() {
        return "SerialPPPEventFactory";
    }
}
