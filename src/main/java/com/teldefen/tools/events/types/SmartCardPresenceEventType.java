/*
 * Wraps an EventData as a smart card presence event tied to its singleton factory.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SmartCardPresenceEventType extends EventData {

    /**
     * No entries, so getSigs returns a zero-length array.
     */
    private static final String[] event_sigs = {
        
    };
    
    public static String[] getSigs() {  return event_sigs; }

    public SmartCardPresenceEventType(EventData e) {
        super(e);
    }
    
    @Override
    public EventFactory getFactory() {  return SmartCardPresenceEventTypeFactory.INSTANCE; }
    
}
