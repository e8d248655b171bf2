/*
 * Describes the UrlServerEvent published by the urlServer component, with an empty type string and
 * the shared factory that builds its data objects.
 */
package com.teldefen.services.urlServer;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class UrlServerEventInfo implements EventInfo
{
    public String getEvent() { return "UrlServerEvent" ; }
    public String getType() { return "" ; }
    public String getPublisher() { return "com.teldefen.services.urlServer" ; }
    public EventFactory getFactory() { return UrlServerEventFactory.INSTANCE ; }
}
