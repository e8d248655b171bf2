package com.teldefen.services.dataEmitter;

import com.teldefen.tools.std.BuffRef;

/**
 * Custom classes are loaded by name. state() is checked before every batch, and send returns 0 on
 * success.
 */
public interface DataProtocol
{
	/**
	 * Send data
	 * @param buff 		Buffer containing data to send
	 * @return 			0 in case of success, else the index of the invalide field
	 */
	public int send(BuffRef buff, int[] arr);
	/**
	 * Get the state of the protocol
	 * @return State of the protocol
	 */
	public ProtocolState state();

	/**
	 * Close the connexion if there was any
	 */
	public void close();
}
