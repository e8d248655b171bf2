package javax.microedition.io;

import java.io.IOException;

/**
 * A connection of the Generic Connection Framework.
 */
public interface Connection {

	/**
	 * The one operation every connection shares.
	 */
	public void close() throws IOException;
}
