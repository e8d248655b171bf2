/*
 * Singleton factory that turns generic EventData into CradlePresenceEventData. The private
 * constructor leaves INSTANCE, which CradlePresenceEventInfo hands out, as the only instance.
 */
package com.teldefen.drivers.ios;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class CradlePresenceEventFactory implements EventFactory

{

public static final CradlePresenceEventFactory INSTANCE = new CradlePresenceEventFactory();

private CradlePresenceEventFactory(){}

public EventData create(EventData eventData) {return new CradlePresenceEventData(eventData);}

public String getName()   {return "CradlePresenceEventFactory";}


}
