/*
 * Singleton factory whose create wraps any EventData it is given in a new POIDeleteEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class POIDeleteEventTypeFactory implements EventFactory {

    public static final POIDeleteEventTypeFactory INSTANCE = new POIDeleteEventTypeFactory();
    
    @Override
    public EventData create(EventData e) {  return new POIDeleteEventType(e); }
    
    /**
     * Fixed name matching the simple class name of this factory.
     */
    @Override
    public String getName() {   return "POIDeleteEventTypeFactory"; }

    private POIDeleteEventTypeFactory() {}
    
}
