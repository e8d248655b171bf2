/*
 * Port to the native sound recorder: construction sets the exception flag and then binds the
 * client name natively. The timeout is cached in Java and passed on to native code, and the
 * recording calls go straight to native methods.
 */
package com.teldefen.drivers.microphone;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.IntRef;

public class SoundRecorder extends Port
{
	/**
	 * -1 until setComTimeout first runs; getComTimeout reads only this cache and never asks the
	 * native side.
	 */
	private int _internalComTimeout = -1;
	
	SoundRecorder(String clientName)
	{
		super();
		_comExcept = false;
		_initialize(clientName);
	}
	
	SoundRecorder(String clientName, boolean except)
	{
		super();
		_comExcept = except;
		_initialize(clientName);
	}
	
	private native void _initialize(String clientName);
	
	private native void _init();
	
	public void init()
	{
		_init();
	}
	
	private native void _setComTimeout(int comTimeout);
	
	public synchronized void setComTimeout(int comTimeout)
	{
		// Stored before the native call, so the field holds the new value even if that call
		// throws.
		_internalComTimeout = comTimeout;
		_setComTimeout(_internalComTimeout);
	}
	
	public synchronized int getComTimeout()
	{
		return _internalComTimeout;
	}
	
	
	public native int startRecord(int sampleRate, int channels);
	
	
	public native int startRecord(int sampleRate, int channels, int bitsPerSample);
	
	
	public native int startRecord(int sampleRate, int channels, int bitsPerSample, int bufferSize);
	
	
	public native boolean stopRecord();
	
	
	public native int getRecordInfo(IntRef duration, IntRef size);
	
	
	public native boolean switchOutput(int output);
	
}
