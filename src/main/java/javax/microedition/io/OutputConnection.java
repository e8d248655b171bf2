/*
 * A Connection that can be written, taking data through a raw OutputStream or a DataOutputStream
 * for typed writes.
 */
package javax.microedition.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A connection that can be written.
 */
public interface OutputConnection extends Connection {

	public OutputStream openOutputStream() throws IOException;

	public DataOutputStream openDataOutputStream() throws IOException;
}
