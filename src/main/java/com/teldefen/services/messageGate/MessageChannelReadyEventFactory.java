package com.teldefen.services.messageGate;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * MessageChannelReadyEvent
 * 
 * channel ready event
 *
 */
public class MessageChannelReadyEventFactory implements EventFactory {
	/** The singleton instance. */
	public static final MessageChannelReadyEventFactory INSTANCE = new MessageChannelReadyEventFactory();
	
	/**
	 * Private constructor.
	 */
	private MessageChannelReadyEventFactory() { };
	
	/**
	 * Create a typed event data.
	 */
	public EventData create(EventData eventData) {
		// Only wraps the generic data; MessageChannelReadyEventData's constructor extracts the
		// fields.
		return new MessageChannelReadyEventData(eventData);
	}

	/**
	 * Get the name.
	 */
	public String getName() {
		return "MessageChannelReadyEventFactory";
	}


}
