/*
 * Singleton factory that turns a generic EventData into a POIDisplayEventType each time create is
 * called.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class POIDisplayEventTypeFactory implements EventFactory {

    public static final POIDisplayEventTypeFactory INSTANCE = new POIDisplayEventTypeFactory();
    
    @Override
    public EventData create(EventData e) {  return new POIDisplayEventType(e); }
    
    @Override
    public String getName() {   return "POIDisplayEventTypeFactory"; }

    /**
     * Blocks outside construction, leaving INSTANCE as the one shared factory.
     */
    private POIDisplayEventTypeFactory() {}
    
}
