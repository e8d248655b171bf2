/*
 * Declares the abstract announce-settings port: query and toggle enablement, replay the last
 * announce, set language and unit; init does nothing by default.
 */
package com.teldefen.services.announceManager;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;

public abstract class AnnounceSettings extends Port
{
	public void init()
	{
	}
	
	public abstract boolean isEnabled(BoolRef enabled);
	public abstract boolean enable(boolean val);
	public abstract boolean replayLastAnnounce();
	public abstract boolean setLanguage(BuffRef lang);
	public abstract boolean setUnit(int unit);
}
