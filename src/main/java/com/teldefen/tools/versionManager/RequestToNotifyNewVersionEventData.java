/*
 * Typed view of a new-version notification event. The constructor copies the software, services
 * and resource buffers and the whatsnew integer out of a generic event, looking each up by field
 * name. info() returns one shared descriptor for this event type.
 */
package com.teldefen.tools.versionManager;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;


public class RequestToNotifyNewVersionEventData extends EventData {
	
	
	public BuffRef software;
	
	public BuffRef services;
	
	public BuffRef resource;
	
	public int whatsnew;
	
	
	public RequestToNotifyNewVersionEventData (
			EventData ev) { 		
		super(ev);
		
		software = getBuffValue("software");
		services = getBuffValue("services");
		resource = getBuffValue("resource");
		whatsnew = getIntValue("whatsnew");
		
		
	}
	

	private static final RequestToNotifyNewVersionEventInfo _info = new RequestToNotifyNewVersionEventInfo ();

	public  static EventInfo info () {
	    return _info;
	    }
	}
