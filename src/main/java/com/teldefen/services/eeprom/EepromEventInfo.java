/*
 * Describes the EEPROM event by name and publisher and hands out the singleton factory that builds
 * its typed data.
 */
package com.teldefen.services.eeprom;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class EepromEventInfo implements EventInfo {
    public String getEvent() {
        return "EepromEvent";
    }
    public String getType() {
        return "";
    }
    public String getPublisher() {
        return "com.teldefen.services.eeprom";
    }
    public EventFactory getFactory() {
        return EepromEventFactory.INSTANCE;
    }
}
