/*
 * Unchecked exception with an optional message, so callers need not declare or catch it.
 */
package com.teldefen.tools.xcom;


public class ComException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ComException() {
	  super();
	}

	public ComException(String message) {
		super(message);
	}
}
