/*
 * Singleton factory that builds a POISearchEventType from whatever EventData create receives.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class POISearchEventTypeFactory implements EventFactory {

    public static final POISearchEventTypeFactory INSTANCE = new POISearchEventTypeFactory();
    
    @Override
    public EventData create(EventData e) {  return new POISearchEventType(e); }
    
    /**
     * Returns a fixed name equal to this factory's simple class name.
     */
    @Override
    public String getName() {   return "POISearchEventTypeFactory"; }

    private POISearchEventTypeFactory() {}
    
}
