package com.teldefen.tools.sys;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.TimeZone;

/**
 * The box's clock: time since boot, and the setting of the system time and time zone.
 */
public final class Time {

	static {
		try {
			// Loaded in a privileged block, so a security manager checks this class's permissions
			// rather than its callers'.
			AccessController.doPrivileged(new PrivilegedExceptionAction<Object>() {
				public Object run() throws SecurityException, UnsatisfiedLinkError {
					System.loadLibrary("mdi_sys_natives");
					return null;
				}
			});
		} catch (PrivilegedActionException e) {
			e.getException().printStackTrace();
		}
	}

	/**
	 * Counted from when this class loads. nanoTime is not moved by setTime.
	 */
	private static final long BOOT = System.nanoTime();

	private Time() {
	}

	/**
	 * @return the time since boot, in ms
	 */
	public static int getTime() {
		// Cast to int, so the value turns negative after 2^31 ms, about 24.8 days.
		return (int) ((System.nanoTime() - BOOT) / 1000000L);
	}

	/**
	 * Sets the system time.
	 * @param epochSeconds seconds since 1970-01-01 UTC
	 * @param rtc whether the real time clock is set too
	 */
	public static native void setTime(int epochSeconds, boolean rtc);

	/**
	 * Sets the time zone of the box and of this program.
	 * @param timeZone the new time zone
	 * @param zoneInfoPath the zoneinfo file of that zone
	 */
	public static void setTimeZone(TimeZone timeZone, String zoneInfoPath) {
		// The Java default zone is set first, then the native one.
		TimeZone.setDefault(timeZone);
		_setTimeZone(timeZone.getID(), zoneInfoPath);
	}

	private static native void _setTimeZone(String id, String zoneInfoPath);
}
