/*
 * Stateless singleton factory that wraps each EventData passed to create in a new
 * TachygraphDriverEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class TachygraphDriverEventTypeFactory implements EventFactory {

    public static final TachygraphDriverEventTypeFactory INSTANCE = new TachygraphDriverEventTypeFactory();
    
    @Override
    public EventData create(EventData e) {  return new TachygraphDriverEventType(e); }
    
    @Override
    public String getName() {   return "TachygraphDriverEventTypeFactory"; }

    /**
     * Private, so other classes must use INSTANCE instead of creating more factories.
     */
    private TachygraphDriverEventTypeFactory() {}
    
}
