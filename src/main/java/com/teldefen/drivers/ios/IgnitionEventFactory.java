/*
 * Singleton factory that turns generic EventData into IgnitionEventData. The private constructor
 * leaves INSTANCE, which IgnitionEventInfo hands out, as the only instance.
 */
package com.teldefen.drivers.ios;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class IgnitionEventFactory implements EventFactory

{

public static final IgnitionEventFactory INSTANCE = new IgnitionEventFactory();

private IgnitionEventFactory(){}

public EventData create(EventData eventData) {return new IgnitionEventData(eventData);}

public String getName()   {return "IgnitionEventFactory";}


}
