package com.teldefen.services.messageGate;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/**
 * MessageChannelReadyEvent
 * 
 * channel ready event
 *
 */
public class MessageChannelReadyEventInfo implements EventInfo {
	/**
	 * Get the event name.
	 */
	public String getEvent() {
		// Must equal the event name given in the MessageChannelReadyEvent constructor.
		return "MessageChannelReadyEvent";
	}

	/**
	 * Get the publisher name.
	 */
	public String getPublisher() {
		// The publisher name is this package's name.
		return "com.teldefen.services.messageGate";
	}

	/**
	 * Get the publisher type.
	 */
	public String getType() {
		return "";
	}

	/**
	 * Get the event factory.
	 */
	public EventFactory getFactory() {
		return MessageChannelReadyEventFactory.INSTANCE;
	}


}
