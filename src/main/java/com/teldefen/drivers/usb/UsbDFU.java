package com.teldefen.drivers.usb;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;

/**
 * Native-backed DFU port. Its constructors are package-private, so instances come from Component's
 * providers.
 */
public class UsbDFU extends Port {
	private int _internalComTimeout = -1;
	/**
	 * Stays -1 until init is called; getdeviceId reports it as it stands.
	 */
	protected int _deviceId = -1;

	/**
	 * Same as the two-argument form with except set to false. _comExcept is assigned before
	 * _initialize runs.
	 */
	UsbDFU(String clientName) {
		this._comExcept = false;
		this._initialize(clientName);
	}
	UsbDFU(String clientName, boolean except) {
		this._comExcept = except;
		this._initialize(clientName);
	}

	private native void _initialize(String clientName);
	private native void _init(int deviceId);
	/**
	 * The id is stored before _init, so getdeviceId returns it even if _init fails or throws.
	 */
	public void init(int deviceId) {
		this._deviceId=deviceId;
		this._init(deviceId);
	}

	private native void _setComTimeout(int comTimeout);
	/**
	 * The cache is written before the native call, so it keeps the new value if _setComTimeout
	 * throws.
	 */
	public synchronized void setComTimeout(int comTimeout) {
		this._internalComTimeout = comTimeout;
		this._setComTimeout(this._internalComTimeout);
	}
	/**
	 * Returns the cached value, -1 until setComTimeout is called. It is not read from native code.
	 */
	public synchronized int getComTimeout() {
		return this._internalComTimeout;
	}
	
	/**
	 * Writes into the caller's IntRef instead of returning a value. Before init it writes -1.
	 */
	public void getdeviceId(IntRef deviceId) {
		deviceId.value = this._deviceId;
	}
	/**
	 *  Release a device from DFU control.
	 *  @return Returns the number of USB device that are still claimed, or D Error code if it failed.
	 */
	public native int releaseDevice();
	/**
	 *  Check if all DFU devices are ready to checkUpdateFirmware or not. The DfuManager must be initialised.
	 *  @return True if all DFU device have received their new software, and are ready to DfuManager.checkUpdateFirmware.
	 */
	public native boolean isReadyToUse();
	/**
	 *  Update the firmware of devices managed through Dfu.
	 *  The DfuManager is initialised if this is not already the case.<br>
	 *  The AppManager is paused to make the firmware update fluid.
	 *  Don't forget to close the process or quit the _application to finish firmware update.
	 *  @param signatureKey MDI public key.
	 *  @param dieOnError If true, if an error occurs, quit the _application with D_ error code.
	 *  @return Number of components that update their firmware. D error code on fail.
	 */
	public native int updateFirmware(MDKey signatureKey, int dieOnError);
	/**
	 *  Check (and maybe modify) the firmware of device. Finish the firmware update.
	 *  The DfuManager must be initialised.
	 *  @param dieOnError If true, if an error occurs, quit the _application with D error code.
	 *  @return Number of components checked and updated. D error code on fail.
	 */
	public native int checkUpdateFirmware(IntRef dieOnError);
	/**
	 *  Change the Motherboard parameter used by a device connected on the motherboard.
	 *  @param parameter The parameter to change. It should be least element of dfuParameter_e enumeration.
	 *  @param newValue The new wanted value, currently unused.
	 *  @return D error code on fail (0 on success).
	 */
	public native int setParameter(int parameter, BuffRef newValue);
	/**
	 * String overload of setParameter; the BuffRef form above carries the Javadoc.
	 */
	public native int setParameter(int parameter, String newValue);
	/**
	 *  Ask to every component to change his mode, to leave his DFU mode.
	 *  @param mode The new mode, set in dfuCommonMode_e.
	 *  @return D error code on fail (0 on success).
	 */
	public native int leaveDFU(int mode);
	/**
	 *  Request start or stop of DFU event handler.
	 *  @param start If true, starts DFU event handler. Otherwise, it will stop it.
	 */
	public native void handleDFUEvent(boolean start);
}
