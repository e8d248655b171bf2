/*
 * Singleton factory handed out by FMPowerEventInfo. create wraps each generic EventData in a new
 * FMPowerEventData, reading the on flag at that moment. The private constructor keeps INSTANCE the
 * only object.
 */
package com.teldefen.drivers.sound;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class FMPowerEventFactory implements EventFactory {
    public static final FMPowerEventFactory INSTANCE;
    
    static {
        INSTANCE = new FMPowerEventFactory();
    }
    
    private FMPowerEventFactory() {
    }
    
    public EventData create(final EventData data) {
        return new FMPowerEventData(data);
    }
    
    public String getName() {
        return "FMPowerEventFactory";
    }
}
