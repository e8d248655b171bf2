package com.teldefen.tools.events;

/**
 * Thrown by Event.checkFields() when an event's fields do not match the version known here.
 */
public class IncompatibleEventVersionException extends Exception {

	/**
	 * Declared so serialization does not rely on a computed id.
	 */
	private static final long serialVersionUID = 1L;

	public IncompatibleEventVersionException(String message) {
		super(message);
	}
}
