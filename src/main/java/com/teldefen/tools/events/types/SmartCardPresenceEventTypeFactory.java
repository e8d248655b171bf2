/*
 * Stateless singleton factory that builds a SmartCardPresenceEventType from the EventData given to
 * create.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SmartCardPresenceEventTypeFactory implements EventFactory {

    public static final SmartCardPresenceEventTypeFactory INSTANCE = new SmartCardPresenceEventTypeFactory();
    
    @Override
    public EventData create(EventData e) {  return new SmartCardPresenceEventType(e); }
    
    @Override
    public String getName() {   return "SmartCardPresenceEventTypeFactory"; }

    /**
     * Private, so other classes reach this factory only through INSTANCE.
     */
    private SmartCardPresenceEventTypeFactory() {}
    
}
