/*
 * Singleton factory that wraps generic EventData in UrlServerProxyEventData; the private
 * constructor keeps INSTANCE the only instance of this class.
 */
package com.teldefen.services.urlServer;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class UrlServerProxyEventFactory implements EventFactory
{
    public static final UrlServerProxyEventFactory INSTANCE =  new UrlServerProxyEventFactory();

    public EventData create(EventData eventData)
    {
        return new UrlServerProxyEventData(eventData);
    }

    public String getName() { return "UrlServerProxyEventFactory" ; }

    private UrlServerProxyEventFactory() {}
}
