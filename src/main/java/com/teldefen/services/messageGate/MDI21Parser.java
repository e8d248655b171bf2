/*
 * The parser operations run in native code. Loading the class loads the mdi_messageGate_natives
 * library inside a privileged block, then calls the native _init.
 */
package com.teldefen.services.messageGate;

import com.teldefen.tools.std.BuffRef;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

/**
 * The MDI 2.1 parser. Uses native implementation.
 */
public class MDI21Parser extends MessageParser {
	private static native boolean _init();
	static {
		try {
			AccessController.doPrivileged(
				new PrivilegedExceptionAction<Object>() {
					public Object run() throws SecurityException, UnsatisfiedLinkError {
						System.loadLibrary("mdi_messageGate_natives");
						return null;
					}
				}
			);
		}
		catch (PrivilegedActionException e) {
			e.getException().printStackTrace();
		}
		
		// Runs after the load attempt, even when a checked exception was printed above.
		_init();
	}

	public native int decodeMessage(BuffRef encoded, Message message);
	public native Ack decodeAck(BuffRef encoded);
	public native ReconfigureMessage decodeReconfigureMessage(BuffRef encoded);
	
	public native int encodeMessage(BuffRef encoded, Message message);
	
	public native int encodeAck(BuffRef encoded, int groupid, int msgid, int ack, int tmpid);

}
