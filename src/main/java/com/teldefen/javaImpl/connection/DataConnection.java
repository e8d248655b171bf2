package com.teldefen.javaImpl.connection;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;

/**
 * A connection that can be read and written: the data streams wrap the streams of the subclass.
 */
public abstract class DataConnection implements InputConnection, OutputConnection {

	/**
	 * Each call wraps a fresh stream from openInputStream, so the subclass's open and access
	 * checks, and its exceptions, apply here too.
	 */
	public DataInputStream openDataInputStream() throws IOException {
		return new DataInputStream(openInputStream());
	}

	public DataOutputStream openDataOutputStream() throws IOException {
		return new DataOutputStream(openOutputStream());
	}
}
