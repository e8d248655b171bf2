/*
 * Turns generic EventData into CartoPOIEventData through one shared INSTANCE; the private
 * constructor keeps it the only instance, and CartoPOIEventInfo returns it.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class CartoPOIEventFactory implements EventFactory
{
    private CartoPOIEventFactory() { }

    public EventData create(EventData inIEventData)
    {
        return new CartoPOIEventData(inIEventData);
    }

    public String getName() {
        return "CartoPOIEventFactory";
    }

    public static final CartoPOIEventFactory INSTANCE = new CartoPOIEventFactory();
}
