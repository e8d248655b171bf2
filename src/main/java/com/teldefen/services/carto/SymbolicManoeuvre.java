/*
 * Port exposing native drawing operations for a manoeuvre display. Each operation comes in two
 * overloads, naming the target either by a BuffRef or by a display name string. Results with more
 * than one value are written into IntRef and BuffRef out arguments, and the communication timeout
 * is cached in a field under a lock.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

public class SymbolicManoeuvre extends Port {

	SymbolicManoeuvre(String skillName) {
		_comExcept = false;
		_initialize(skillName);
	}

	SymbolicManoeuvre(String skillName, boolean comExcept) {
		_comExcept = comExcept;
		_initialize(skillName);
	}
	
	private native void _initialize(String skillName);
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

	/**
	 * The rectangle is given as top, left, bottom, right, in that order, followed by the pen
	 * width.
	 */
	public native int create(BuffRef ref, int top, int left, int bottom, int right, int penWidth);
	public native int create(String displayName, int top, int left, int bottom, int right, int penWidth);
	public native void refresh(BuffRef ref);
	public native void refresh(String displayName);
	public native boolean getCenter(BuffRef ref, IntRef x, IntRef y);
	public native boolean getCenter(String displayName, IntRef x, IntRef y);
	public native boolean getTextDisplayInfo(BuffRef ref, IntRef viewWidth, IntRef viewHeight, BuffRef text);
	public native boolean getTextDisplayInfo(String displayName, IntRef viewWidth, IntRef viewHeight, BuffRef text);
	public native boolean setPenWidth(BuffRef ref, int penWidth);
	public native boolean setPenWidth(String displayName, int penWidth);

	private int _internalComTimeout = -1;
}
