/*
 * Describes the new-version notification event: its event name, an empty type, the version-manager
 * component as publisher, and the factory that builds its typed data.
 */
package com.teldefen.tools.versionManager;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;


public class RequestToNotifyNewVersionEventInfo implements EventInfo{
	
	public String getEvent(){
		return "RequestToNotifyNewVersionEvent";
	}
	
	public String getType(){
		return "";
	}
	
	public String getPublisher(){
		return "com.teldefen.tools.versionManager";
	}
	
	public EventFactory getFactory(){
		return RequestToNotifyNewVersionEventFactory.INSTANCE;
	}
	
}
