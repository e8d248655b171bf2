package com.teldefen.services.dataEmitter;

/**
 * The Enum ProtocolState.
 * 
 * This enum type state the protocol had or need
 * 
 */
public enum ProtocolState {
	/**
	 * No connection can be etablish with the server.
	 */
	NO_CONNEXION,
	/**
	 * New connection to the server, all data need to be send.
	 * 
	 */
	NEW_CONNEXION,
	/**
	 * Connection established to the server, need to synchronize the data.
	 */
	CONNEXION_READY,
	/**
	 * The first DataBuffer need to be send to the server.
	 */
	SEND_FIRST,
	/**
	 * A new DataBuffer need to be send to the server
	 */
	SEND_SEQUEL;
}
