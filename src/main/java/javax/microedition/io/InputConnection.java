/*
 * A Connection that can be read, handing out its data as a raw InputStream or as a DataInputStream
 * for typed reads.
 */
package javax.microedition.io;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A connection that can be read.
 */
public interface InputConnection extends Connection {

	public InputStream openInputStream() throws IOException;

	public DataInputStream openDataInputStream() throws IOException;
}
