/*
 * Stateless singleton that turns a generic event into the typed new-version notification event.
 * The event descriptor hands out INSTANCE, and the private constructor keeps it the only instance.
 */
package com.teldefen.tools.versionManager;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;


public class RequestToNotifyNewVersionEventFactory implements EventFactory {
	
	public static final RequestToNotifyNewVersionEventFactory INSTANCE = new RequestToNotifyNewVersionEventFactory ();
	
	private RequestToNotifyNewVersionEventFactory () {};
	
	public  EventData create (EventData ev) {
		return new RequestToNotifyNewVersionEventData (ev);
	}
	
	public  String getName () {
		return "RequestToNotifyNewVersionEventFactory";
	}
	
}
