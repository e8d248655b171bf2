/*
 * Gives a named client NVRAM-wide operations through native methods: free space, releasing a
 * partition by name, formatting, and listing partitions. The constructor passes the client name to
 * native code, and init takes no arguments. The com timeout is mirrored in a Java field under the
 * object lock, so getComTimeout returns -1 until it is set.
 */
package com.teldefen.drivers.nvram;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

public class NvramManager extends Port {

	private int _internalComTimeout = -1;

	NvramManager(String clientName) {
		_comExcept = false;
		_initialize(clientName);
	}

	NvramManager(String clientName, boolean comExcept) {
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

	public native int getFreeSpaceSize();

	public native boolean releasePartition(BuffRef partitionName);

	public native boolean releasePartition(String partitionName);

	public native boolean formatNvram();

	public native boolean listPartition(BuffRef partitionNames, IntRef count, boolean restart);

}
