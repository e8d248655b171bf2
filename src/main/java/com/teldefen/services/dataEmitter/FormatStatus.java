/*
 * Results of formatting one stored record, which steer the emitter's send loop.
 */
package com.teldefen.services.dataEmitter;

public enum FormatStatus
{
	DONE,
	SEND_LAST_DATA,
	INVALID_DATA_SIZE,
	INVALID_DATA,
	FAILED,
	RETRY_LATER
}
