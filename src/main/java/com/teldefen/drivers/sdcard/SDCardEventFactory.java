/*
 * Stateless singleton, reached through SDCardEventInfo.getFactory, that rewraps generic event data
 * as SDCardEventData and builds a new object on each create call.
 */
package com.teldefen.drivers.sdcard;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SDCardEventFactory implements EventFactory {

    public static final SDCardEventFactory INSTANCE = new SDCardEventFactory();

    private SDCardEventFactory() {}

    @Override
    public EventData create(EventData eventData) {
        return new SDCardEventData(eventData);
    }

    @Override
    public String getName() {
        return "SDCardEventFactory";
    }

}
