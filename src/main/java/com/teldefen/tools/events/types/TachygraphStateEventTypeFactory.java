/*
 * Singleton factory whose create builds a TachygraphStateEventType around any EventData it
 * receives.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class TachygraphStateEventTypeFactory implements EventFactory {

    public static final TachygraphStateEventTypeFactory INSTANCE = new TachygraphStateEventTypeFactory();
    
    @Override
    public EventData create(EventData e) {  return new TachygraphStateEventType(e); }
    
    /**
     * Returns a fixed name matching the simple class name of this factory.
     */
    @Override
    public String getName() {   return "TachygraphStateEventTypeFactory"; }

    private TachygraphStateEventTypeFactory() {}
    
}
