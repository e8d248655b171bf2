/*
 * Describes the alarm event by its name, publisher package and factory, so generic data for it can
 * be turned into AlarmEventData through AlarmEventFactory.INSTANCE.
 */
package com.teldefen.drivers.ios;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class AlarmEventInfo implements EventInfo

{

	public String getEvent()     {return "AlarmEvent";}

	public String getType()      {return "";}

	public String getPublisher() {return "com.teldefen.drivers.ios";}

	public EventFactory getFactory() {return AlarmEventFactory.INSTANCE;}


}
