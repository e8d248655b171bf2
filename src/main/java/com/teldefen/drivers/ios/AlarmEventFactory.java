/*
 * Singleton factory that turns generic EventData into AlarmEventData. The private constructor
 * leaves INSTANCE, which AlarmEventInfo hands out, as the only instance.
 */
package com.teldefen.drivers.ios;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class AlarmEventFactory implements EventFactory

{

public static final AlarmEventFactory INSTANCE = new AlarmEventFactory();

private AlarmEventFactory(){}

public EventData create(EventData eventData) {return new AlarmEventData(eventData);}

public String getName()   {return "AlarmEventFactory";}


}
