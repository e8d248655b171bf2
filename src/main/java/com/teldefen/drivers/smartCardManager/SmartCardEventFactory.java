/*
 * Singleton factory that SmartCardEventInfo returns. create wraps each generic EventData in a new
 * SmartCardEventData, so the card fields are read once, at creation time.
 */
package com.teldefen.drivers.smartCardManager;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SmartCardEventFactory implements EventFactory {
    public static final SmartCardEventFactory INSTANCE;
    
    static {
        INSTANCE = new SmartCardEventFactory();
    }
    
    private SmartCardEventFactory() {
    }
    
    public EventData create(final EventData data) {
        return new SmartCardEventData(data);
    }
    
    public String getName() {
        return "SmartCardEventFactory";
    }
}
