/*
 * Describes the digital-output event by its name, publisher package and factory, so generic data
 * for it becomes DOEventData through DOEventFactory.INSTANCE.
 */
package com.teldefen.drivers.ios;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class DOEventInfo implements EventInfo

{

	public String getEvent()     {return "DOEvent";}

	public String getType()      {return "";}

	public String getPublisher() {return "com.teldefen.drivers.ios";}

	public EventFactory getFactory() {return DOEventFactory.INSTANCE;}


}
