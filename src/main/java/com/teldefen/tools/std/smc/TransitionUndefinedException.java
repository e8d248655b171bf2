package com.teldefen.tools.std.smc;

/**
 * The current state of a state machine has no such transition.
 */
public class TransitionUndefinedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * The reason is the only detail passed to the caller.
	 */
	public TransitionUndefinedException(String reason) {
		super(reason);
	}
}
