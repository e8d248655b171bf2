/*
 * Port for music playback, driven by native methods. A constructor fixes comExcept and then passes
 * the interface name to native _initialize, and init() forwards to native _init. The timeout is
 * stored in a Java field and forwarded to native code. Playback can start from an MDKey or from a
 * buffer given as a BuffRef or a String, and the seek, pause, resume and time calls are native as
 * well.
 */
package com.teldefen.drivers.sound;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;

public class MusicPlayer extends Port {
    /**
     * -1 until setComTimeout runs; getComTimeout reads only this field.
     */
    private int _internalComTimeout;
    
    MusicPlayer(final String intfName) {
        this._internalComTimeout = -1;
        this._comExcept = false;
        this._initialize(intfName);
    }
    
    /**
     * The flag is stored before _initialize so the native setup sees the object fully configured
     * from the Java side.
     */
    MusicPlayer(final String intfName, final boolean comExcept) {
        this._internalComTimeout = -1;
        this._comExcept = comExcept;
        this._initialize(intfName);
    }
    
    private native void _initialize(final String p0);
    
    private native void _init();
    
    public void init() {
        this._init();
    }
    
    private native void _setComTimeout(final int p0);
    
    /**
     * The assigned value is also the argument: setComTimeout(300) leaves 300 in the field and
     * sends 300 to _setComTimeout.
     */
    public synchronized void setComTimeout(final int currentComTimeout) {
        this._setComTimeout(this._internalComTimeout = currentComTimeout);
    }
    
    public synchronized int getComTimeout() {
        return this._internalComTimeout;
    }
    
    public native boolean play(final MDKey p0, final boolean p1);
    
    public native boolean play(final MDKey p0, final boolean p1, final int p2);
    
    public native boolean playBufferSound(final BuffRef p0, final int p1, final int p2, final int p3);
    
    public native boolean playBufferSound(final String p0, final int p1, final int p2, final int p3);
    
    public native boolean stop();
    
    public native boolean seek(final int p0);
    
    public native boolean pause();
    
    public native boolean resume();
    
    public native int remainingTime();
    
    public native int elapsedTime();
    
    public native boolean setVolume(final int p0);
    
    public native int getVolume();
    
    public native void unforceVolume();
    
    public native int getSoundDuration(final MDKey p0);
}
