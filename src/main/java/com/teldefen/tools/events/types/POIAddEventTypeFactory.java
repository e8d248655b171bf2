/*
 * Stateless singleton that creates a POIAddEventType from a generic EventData through create.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class POIAddEventTypeFactory implements EventFactory {

    public static final POIAddEventTypeFactory INSTANCE = new POIAddEventTypeFactory();
    
    @Override
    public EventData create(EventData e) {  return new POIAddEventType(e); }
    
    @Override
    public String getName() {   return "POIAddEventTypeFactory"; }

    /**
     * Private, so other classes must use INSTANCE rather than building new factories.
     */
    private POIAddEventTypeFactory() {}
    
}
