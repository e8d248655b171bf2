package com.teldefen.tools.config;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;

public class ConfigAccess extends Port {

	/**
	 * except is true from prvConfigAccess and false from prvNEConfigAccess.
	 */
	ConfigAccess(String clientName, boolean except) {
		_comExcept = except;
		_initialize(clientName);
	}

	private native void _initialize(String cpnName);

	private native void _setComTimeout(int timeout);
	/**
	 * This is -1 until setComTimeout is called; getComTimeout returns the cached value.
	 */
	private int _internalComTimeout = -1;

	public synchronized void setComTimeout(int timeout) {
		_internalComTimeout = timeout;
		// Passed down under the same lock as the cache, so the two cannot disagree.
		_setComTimeout(_internalComTimeout);
	}

	public synchronized int getComTimeout() { return _internalComTimeout; }

	/**
	 * Starts a walk through the parameters of a group.
	 */
	public native void init(BuffRef group);

	/**
	 * @return false when there is no group at this index
	 */
	public native boolean getGroupName(int index, BuffRef name);

	/**
	 * Reads the parameter at this index of the group given to init.
	 * @return the next index, negative at the end
	 */
	public native int next(int index, BuffRef name, IntRef key, IntRef level, IntRef type);

	/**
	 * Reads a parameter.
	 * @param idx the index in an array parameter (one byte per dimension), empty for a plain parameter
	 * @return 0 if OK, negative otherwise
	 */
	public native int get(MDKey key, BuffRef value, BuffRef idx, boolean useDefault);

	/**
	 * Same read as above, with the index given as a String.
	 */
	public native int get(MDKey key, BuffRef value, String idx, boolean useDefault);

	/**
	 * The IntRef overloads read into an IntRef instead of a BuffRef.
	 */
	public native int get(MDKey key, IntRef value, BuffRef idx, boolean useDefault);

	public native int get(MDKey key, IntRef value, String idx, boolean useDefault);

	public native int get2(MDKey key, BuffRef value, BuffRef idx, boolean useDefault);

	public native int getDimSize(MDKey key, String idx);

	/**
	 * Writes a parameter.
	 * @return negative on error
	 */
	public native int set2(MDKey key, BuffRef value, BuffRef type, BuffRef idx);

	/**
	 * Same write as above, with String arguments.
	 */
	public native int set2(MDKey key, String value, String type, String idx);

	public native int getValueMaxSize();

	public native boolean isArray(MDKey key);
}
