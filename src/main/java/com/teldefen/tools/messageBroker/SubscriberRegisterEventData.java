/*
 * Typed view of a subscriber-registration event. It wraps the incoming EventData and exposes four
 * named buffer fields read through getBuffValue.
 */
package com.teldefen.tools.messageBroker;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

public class SubscriberRegisterEventData extends EventData {

	public BuffRef subscriber;
	public BuffRef publisher;
	public BuffRef event;
	public BuffRef type;
	{
		// Instance initializers run after super(data) returns, so these lookups read from the data
		// passed to the constructor.
		subscriber = getBuffValue("subscriber");
		publisher = getBuffValue("publisher");
		event = getBuffValue("event");
		type = getBuffValue("type");
	}
	
	public SubscriberRegisterEventData(EventData data) {
		super(data);
	}
	
	/**
	 * One shared EventInfo for all instances; Component.start puts it into the EventStore.
	 */
	private static final SubscriberRegisterEventInfo _info = new SubscriberRegisterEventInfo();

	public static EventInfo info() { return _info; }
}
