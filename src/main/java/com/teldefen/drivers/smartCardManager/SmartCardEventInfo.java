/*
 * Describes the smart-card event to the event system: the name SmartCardEvent, an empty type, the
 * same publisher string that Component.name() returns, and the shared factory that builds typed
 * events.
 */
package com.teldefen.drivers.smartCardManager;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class SmartCardEventInfo implements EventInfo {
    public String getEvent() {
        return "SmartCardEvent";
    }
    
    public String getType() {
        return "";
    }
    
    public String getPublisher() {
        return "com.teldefen.drivers.smartCardManager";
    }
    
    public EventFactory getFactory() {
        return SmartCardEventFactory.INSTANCE;
    }
}
