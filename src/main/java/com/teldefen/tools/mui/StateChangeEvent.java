package com.teldefen.tools.mui;

/**
 * State changed event from mui.
 * 
 */
public class StateChangeEvent {

	/**
	 * The constructor always overwrites -1, so every instance holds the passed state.
	 */
	private int _state = -1;

	/**
	 * @param state the new state value
	 */
	public StateChangeEvent(int state) {
		_state = state;
	}

	/**
	 * return the state change
	 * 
	 * @return Return the new state value
	 */
	public int getState() {
		return _state;
	}
}
