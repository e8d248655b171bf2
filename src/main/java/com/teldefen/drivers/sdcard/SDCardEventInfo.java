/*
 * Describes the SD card event to the event store: its event name, its type, a publisher string
 * equal to Component.name(), and the factory that builds typed instances.
 */
package com.teldefen.drivers.sdcard;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class SDCardEventInfo implements EventInfo {

    @Override
    public String getEvent() {
        return "SDCardEvent";
    }

    @Override
    public String getType() {
        return "";
    }
    
    @Override
    public String getPublisher() {
        return "com.teldefen.drivers.sdcard";
    }

    @Override
    public EventFactory getFactory() {
        return SDCardEventFactory.INSTANCE;
    }

}
