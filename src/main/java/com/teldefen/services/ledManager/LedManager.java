package com.teldefen.services.ledManager;

import com.teldefen.tools.cpn.Port;

/**
 * Port given to clients. init() does nothing unless a subclass overrides it.
 */
public abstract class LedManager extends Port
{
	/**
	 * Sets the failure state.
	 */
	abstract public void setFailureState(boolean failure);

	/**
	 * Initialize the behavior of the port.
	 */
	public void init() {
	}
}
