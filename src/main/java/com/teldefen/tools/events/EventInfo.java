package com.teldefen.tools.events;

/**
 * Describes an event type: its name, its type, its publisher and the factory of its typed data.
 */
public interface EventInfo {

	public String getEvent();

	public String getType();

	public String getPublisher();

	/**
	 * EventDispatcher hands over the untyped data when this returns null.
	 */
	public EventFactory getFactory();
}
