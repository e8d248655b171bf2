package com.teldefen.tools.mui;

/**
 * A widget cannot be created or registered.
 */
public class WidgetException extends MuiException {

	private static final long serialVersionUID = 1L;

	/**
	 * Only a message is carried, with no chained cause.
	 */
	public WidgetException(String message) {
		super(message);
	}
}
