/*
 * Singleton factory that wraps generic EventData in UrlServerEventData; the private constructor
 * keeps INSTANCE the only instance.
 */
package com.teldefen.services.urlServer;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class UrlServerEventFactory implements EventFactory
{
    public static final UrlServerEventFactory INSTANCE =  new UrlServerEventFactory();

    public EventData create(EventData eventData)
    {
        return new UrlServerEventData(eventData);
    }

    public String getName() { return "UrlServerEventFactory" ; }

    private UrlServerEventFactory() {}
}
