/*
 * Describes the button event by its name, publisher package and factory, so generic data for it
 * becomes ButtonEventData through ButtonEventFactory.INSTANCE.
 */
package com.teldefen.drivers.ios;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class ButtonEventInfo implements EventInfo

{

	public String getEvent()     {return "ButtonEvent";}

	public String getType()      {return "";}

	public String getPublisher() {return "com.teldefen.drivers.ios";}

	public EventFactory getFactory() {return ButtonEventFactory.INSTANCE;}


}
