package com.teldefen.tools.std;

/**
 * A single method, so a lambda can supply the check.
 */
public interface Validator
{
	/**
	 * Tests the text for validation.
	 * 
	 * @return Returns true if text is valid, or false otherwise
	 */
	public boolean validate(final String text);
}
