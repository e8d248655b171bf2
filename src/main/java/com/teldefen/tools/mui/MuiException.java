/*
 * Abstract checked exception whose only constructor is package-private, so every subclass must
 * live in this package.
 */
package com.teldefen.tools.mui;

abstract public class MuiException extends Exception {

	private static final long serialVersionUID = -8033042042157633325L;

	MuiException(String message) {
		super(message);
	}
}
