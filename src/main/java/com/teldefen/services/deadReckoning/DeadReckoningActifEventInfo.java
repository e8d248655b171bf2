/*
 * Describes the event to the event store: its name and publisher match the strings given to the
 * event and its Publisher, and getFactory supplies the factory that builds typed data.
 */
package com.teldefen.services.deadReckoning;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class DeadReckoningActifEventInfo implements EventInfo {

	public DeadReckoningActifEventInfo() {}
	
	public String getEvent() {
		return ("DeadReckoningActifEvent");
	}

	public String getPublisher() {
		return("com.teldefen.services.deadReckoning");
	}

	public String getType() {
		return("");
	}

	public EventFactory getFactory() {
		return DeadReckoningActifEventFactory.INSTANCE;
	}		

}
