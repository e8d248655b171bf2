package com.teldefen.drivers.sound;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.IntRef;

/**
 * Native-backed sound port. Both constructors are package-private, so only code in this package
 * can create one.
 */
public class SoundSettings extends Port {
	/**
	 * Stays -1 until setComTimeout is called. Nothing here reads the timeout back from native
	 * code.
	 */
	private int _internalComTimeout = -1;

	/**
	 * Same as the two-argument constructor with except set to false. _comExcept is already
	 * assigned when _initialize runs.
	 */
	SoundSettings(String clientName) {
		this._comExcept = false;
		this._initialize(clientName);
	}
	SoundSettings(String clientName, boolean except) {
		this._comExcept = except;
		this._initialize(clientName);
	}

	private native void _initialize(String clientName);
	private native void _init();
	public void init() {
		this._init();
	}

	private native void _setComTimeout(int comTimeout);
	/**
	 * The cached value is written before the native call, so it keeps the new value even if
	 * _setComTimeout throws.
	 */
	public synchronized void setComTimeout(int comTimeout) {
		this._internalComTimeout = comTimeout;
		this._setComTimeout(this._internalComTimeout);
	}
	/**
	 * Returns the cached value, or -1 if setComTimeout was never called. Being synchronized, it
	 * waits for a setter that is still inside its native call.
	 */
	public synchronized int getComTimeout() {
		return this._internalComTimeout;
	}

	/**
	 *  Define absolute sound level for all outputs.
	 *  @param volume Global sound level, in range [0..100].
	 */
	public native boolean setVolume(int volume);
	/**
	 *  Define sound level of the left and right speakers.
	 *  @param left  Volume of left speaker, in range [0..100].
	 *  @param right Volume of right speaker, in range [0..100].
	 */
	public native boolean setVolume(int left, int right);
	/**
	 *  Get global output sound level. For use with setVolume(int).
	 *  @return Global sound level, in range [0..100].
	 */
	public native int getVolume();
	/**
	 *  Get output sound level. For use with setVolume(int, int).
	 *  @param left  Left speaker volume, in range [0..100].
	 *  @param right Right speaker volume, in range [0..100].
	 */
	public native boolean getVolume(IntRef left, IntRef right);
	/**
	 *  Cut off sound.
	 */
	public native void mute();
	/**
	 *  Enable sound playing.
	 */
	public native void unmute();
	/**
	 *  Set sound output channel. Valid outputs are mdi.gup.audio.switchOutput_e.<br>
	 *  All "FM" channels are muted by all local sounds, except "Additional".
	 *  @param output New output to use.
	 */
	public native boolean switchOutput(int output);
	/**
	 *  Configure the speaker of the Guppy.
	 *  Can be deactivated if useBluetoothInput is called.
	 *  @param enable If true, connects output mixer to Guppy's speaker.
	 *  @return Old state of the speaker.
	 */
	public native boolean switchSpeaker(boolean enable);
	/**
	 *  Configure the FM Radio output of the Guppy.
	 *  Can be deactivated if useBluetoothInput is called.
	 *  @param enable If true, connects output mixer to Guppy's FM headset output and global volume to FM level.
	 *  @param channel Radio frequency, in range [87 500 000..108 000 000], in Hertz.<br>
	 *                 If out of range, it will be set to the default value and the function will return false.
	 *  @param level Global FM volume, in range [0..255].<br>
	 *               If channel is valid but radio level is out of range, the volume level will be left unchanged.
	 *  @return New state of the output.
	 */
	public native boolean useFM(boolean enable, int channel, int level);
	/**
	 *  Configure the Bluetooth input of the Guppy.
	 *  Can be deactivated only if useFM is called.
	 *  @param enable If true, disables all System or AddOn outputs.
	 *  @return New state of the input.
	 */
	public native boolean useBluetoothInput(boolean enable);
}
