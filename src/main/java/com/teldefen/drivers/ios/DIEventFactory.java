/*
 * Singleton factory that turns generic EventData into DIEventData. Its private constructor leaves
 * INSTANCE, handed out by DIEventInfo, as the only instance.
 */
package com.teldefen.drivers.ios;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class DIEventFactory implements EventFactory

{

public static final DIEventFactory INSTANCE = new DIEventFactory();

private DIEventFactory(){}

public EventData create(EventData eventData) {return new DIEventData(eventData);}

public String getName()   {return "DIEventFactory";}


}
