/*
 * Singleton factory that turns generic EventData into DOEventData. Its private constructor leaves
 * INSTANCE, handed out by DOEventInfo, as the only instance.
 */
package com.teldefen.drivers.ios;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class DOEventFactory implements EventFactory

{

public static final DOEventFactory INSTANCE = new DOEventFactory();

private DOEventFactory(){}

public EventData create(EventData eventData) {return new DOEventData(eventData);}

public String getName()   {return "DOEventFactory";}


}
