package com.teldefen.tools.events;

/**
 * The publisher of events: the name under which a component triggers them.
 */
public class Publisher {
	/**
	 * Sent by name with each triggered event.
	 */
	private final String _name;

	public Publisher(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}
}
