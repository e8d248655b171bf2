package com.teldefen.tools.std.smc;

/**
 * A transition was asked of a state machine that has no current state.
 */
public class StateUndefinedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * No message is given; the type alone says there is no current state.
	 */
	public StateUndefinedException() {
		super();
	}
}
