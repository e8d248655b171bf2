/*
 * Port whose routing level and timeout are set through init, which stores both in fields before
 * passing them to native code, so getlevel and gettimeout answer from those fields without a
 * native call. Until init runs they report 10 and 0. The communication timeout is cached the same
 * way, under the object's lock.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.IntRef;

public class RerouteRegister extends Port {


	RerouteRegister(String skillName) {
		_comExcept = false;
		_initialize(skillName);
	}

	RerouteRegister(String skillName, boolean comExcept) {
		_comExcept = comExcept;
		_initialize(skillName);
	}

	private native void _initialize(String skillName);
		
	private native void _init(int level, int timeout);
	public void init(int level, int timeout) {
		_level = level;
		_timeout = timeout;
		_init(level, timeout);
	}

	private native void _setComTimeout(int comTimeout);
	public synchronized void setComTimeout(int comTimeout) {
		_internalComTimeout = comTimeout;
		_setComTimeout(_internalComTimeout);
	}

	public synchronized int getComTimeout() {
		return _internalComTimeout;
	}

	public native void done( );

	public void getlevel(IntRef level) {
		level.value = _level;
		}
	public void gettimeout(IntRef timeout) {
		timeout.value = _timeout;
	}

	private int _internalComTimeout = -1;
	protected int _level = 10;
	protected int _timeout = 0;

}
