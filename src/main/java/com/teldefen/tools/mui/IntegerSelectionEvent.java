package com.teldefen.tools.mui;

/**
 * Integer selection event localized in _value
 * 
 *
 */

public class IntegerSelectionEvent {
	
	/**
	 * Immutable once constructed. The initial 0 is always replaced by the constructor argument.
	 */
	private int _value = 0;
	
	public IntegerSelectionEvent(int value)
	{
		_value = value;
	}
	
	/**
	 * Get integer selection 
	 * @return the integer selected
	 */
	public int getValue()
	{
		return _value;
	}
}
