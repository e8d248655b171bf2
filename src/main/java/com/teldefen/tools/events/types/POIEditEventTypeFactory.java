/*
 * Stateless singleton whose create wraps an EventData in a new POIEditEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class POIEditEventTypeFactory implements EventFactory {

    public static final POIEditEventTypeFactory INSTANCE = new POIEditEventTypeFactory();
    
    @Override
    public EventData create(EventData e) {  return new POIEditEventType(e); }
    
    @Override
    public String getName() {   return "POIEditEventTypeFactory"; }

    /**
     * Private, so callers reach this factory only through INSTANCE.
     */
    private POIEditEventTypeFactory() {}
    
}
