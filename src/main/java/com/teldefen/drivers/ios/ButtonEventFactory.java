/*
 * Singleton factory that turns generic EventData into ButtonEventData. Its private constructor
 * leaves INSTANCE, handed out by ButtonEventInfo, as the only instance.
 */
package com.teldefen.drivers.ios;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class ButtonEventFactory implements EventFactory

{

public static final ButtonEventFactory INSTANCE = new ButtonEventFactory();

private ButtonEventFactory(){}

public EventData create(EventData eventData) {return new ButtonEventData(eventData);}

public String getName()   {return "ButtonEventFactory";}


}
