/*
 * Abstract Port whose subclasses supply modem operator control, each operation returning an int
 * result.
 */
package com.teldefen.services.modemOperatorDriver;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

public abstract class ModemOperatorDriver extends Port {
	public abstract int activate();
	public abstract int deactivate();
	public abstract int setOperatorToWhitelist(BuffRef[] whiteList);
	public abstract int changeCurrentOperator(IntRef err);
	
	/**
	 * Does nothing here, so subclasses may override it when they need setup.
	 */
	public void init() {
	};
}
