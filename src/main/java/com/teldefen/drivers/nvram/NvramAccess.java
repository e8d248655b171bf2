/*
 * Wraps one NVRAM partition for a named client through native methods. The constructor hands the
 * client name to native code. init stores the partition name and size in Java fields before
 * passing them on, so the name and size getters read these fields rather than native state. The
 * com timeout is mirrored in a Java field under the object lock.
 */
package com.teldefen.drivers.nvram;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

public class NvramAccess extends Port {

	private int _internalComTimeout = -1;

	protected String _partitionName = ""; //$NON-NLS-1$

	protected int _size = -1;

	/**
	 * Same as passing false for comExcept. It is package-private, so clients obtain ports through
	 * the component's factories.
	 */
	NvramAccess(String clientName) {
		_comExcept = false;
		_initialize(clientName);
	}

	NvramAccess(String clientName, boolean comExcept) {
		_comExcept = comExcept;
		_initialize(clientName);
	}

	private native void _initialize(String clientName);

	private native void _init(BuffRef partitionName, int size);

	public void init(BuffRef partitionName, int size) {
		_partitionName = partitionName.toString();
		_size = size;
		_init(partitionName, size);
	}

	private native void _setComTimeout(int comTimeout);

	public synchronized void setComTimeout(int comTimeout) {
		_internalComTimeout = comTimeout;
		_setComTimeout(_internalComTimeout);
	}

	public synchronized int getComTimeout() {
		return _internalComTimeout;
	}

	public void getpartitionName(BuffRef param_partitionName) {
		param_partitionName.clear();
		param_partitionName.append(_partitionName);
	}

	/**
	 * Gives the size cached by init, or -1 before init. By contrast, getSize asks native code.
	 */
	public void getsize(IntRef param_size) {
		param_size.value = _size;
	}

	public native int getSize();

	public native boolean releasePartition();

	public native int write(BuffRef data, int offset, int length);

	public native int write(String data, int offset, int length);

	public native int read(BuffRef buffer, IntRef readLength, int length);

	public native boolean resize(int size);

}
