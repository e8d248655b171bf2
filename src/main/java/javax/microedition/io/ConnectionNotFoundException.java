package javax.microedition.io;

import java.io.IOException;

/**
 * The target of a connection cannot be found, or its type is not supported.
 */
public class ConnectionNotFoundException extends IOException {

	private static final long serialVersionUID = 1L;

	/**
	 * An IOException, so code that catches IOException catches this too.
	 */
	public ConnectionNotFoundException(String message) {
		super(message);
	}
}
