/*
 * Screen settings port for a named client, backed by native methods. Luminosity and contrast are
 * set with a timeout and read back through IntRef holders, display state goes through a BoolRef,
 * and display size fills width and height. Each boolean result comes from native code. The com
 * timeout is kept in a Java field under the object lock and reads -1 until it is set.
 */
package com.teldefen.drivers.screen;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.IntRef;

public class Settings extends Port {

	private int _internalComTimeout = -1;

	Settings(String clientName) {
		_comExcept = false;
		_initialize(clientName);
	}

	Settings(String clientName, boolean comExcept) {
		_comExcept = comExcept;
		_initialize(clientName);
	}

	private native void _initialize(String clientName);

	private native void _init();

	public void init() {
		_init();
	}

	private native void _setComTimeout(int comTimeout);

	public synchronized void setComTimeout(int comTimeout) {
		_internalComTimeout = comTimeout;
		_setComTimeout(_internalComTimeout);
	}

	public synchronized int getComTimeout() {
		return _internalComTimeout;
	}

	public native boolean setLuminosity(int luminosity, int timeout);

	public native boolean getLuminosity(IntRef luminosity);

	public native boolean setContrast(int contrast, int timeout);

	public native boolean getContrast(IntRef contrast);

	public native boolean setDisplayState(boolean state);

	public native boolean getDisplayState(BoolRef state);

	public native boolean getDisplaySize(IntRef width, IntRef height);

}
