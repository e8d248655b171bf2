/*
 * Typed view of a received event, built by the factory, exposing actifStatus and
 * actifConfiguration; its static info object is what Component registers with the EventStore.
 */
package com.teldefen.services.deadReckoning;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class DeadReckoningActifEventData extends EventData {

	public boolean actifStatus=getBooleanValue("actifStatus");
	public int actifConfiguration =getIntValue("actifConfiguration");

	private static final DeadReckoningActifEventInfo _info=new DeadReckoningActifEventInfo();

    public DeadReckoningActifEventData(EventData data) { 
    	super(data);
    }
    
    static public EventInfo info()
    {
    	return _info;
    }
}
