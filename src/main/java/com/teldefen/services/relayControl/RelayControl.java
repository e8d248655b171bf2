/*
 * Abstract relay port: a boolean state driven on one selectable digital output, plus an empty init
 * hook subclasses may override.
 */
package com.teldefen.services.relayControl;

import com.teldefen.tools.cpn.Port;

/** Relay Control */
public abstract class RelayControl extends Port {
	public abstract boolean setState(boolean state);
	public abstract boolean getState();

	public abstract boolean setOutput(int output);
	public abstract int getOutput();

	public void init() { }
}
