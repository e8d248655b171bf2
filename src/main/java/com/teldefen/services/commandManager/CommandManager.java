package com.teldefen.services.commandManager;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

/**
 * Port whose single operation turns one input buffer into one output buffer.
 */
public abstract class CommandManager  extends Port {

    /**
	 * The treat method receive a input buffer, treat it and provide results in an output buffer
	 * 
	 * @param input 
	 * @param output
	 * @return false is an internal error occured
	 */
	public abstract boolean treat(BuffRef input, BuffRef output);

	/**
	 * Default does nothing; subclasses override it when they need setup before treat is called.
	 */
	public void init() {}
}
