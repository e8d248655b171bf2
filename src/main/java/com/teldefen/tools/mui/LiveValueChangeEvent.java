package com.teldefen.tools.mui;

/**
 * Notification event when a live value changes
 * 
 *
 */

public class LiveValueChangeEvent {
	
	/**
	 * The -1 is always overwritten by the constructor, so getLiveValue returns exactly the value
	 * passed in.
	 */
	private int _liveValue = -1;
	
	public LiveValueChangeEvent(int liveValue)
	{
		_liveValue = liveValue;
	}
	
	/**
	 * Return the current live value.
	 * @return the live value
	 */
	public int getLiveValue()
	{
		return _liveValue;
	}
	
	
}
