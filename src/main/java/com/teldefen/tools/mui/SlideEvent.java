/*
 * Immutable record of a slide gesture: a slide step plus the down and up coordinates, stored
 * exactly as given with no validation.
 */
package com.teldefen.tools.mui;

public class SlideEvent {

	private final int _slideStep;
	private final int _downX;
	private final int _downY;
	private final int _upX;
	private final int _upY;

	public SlideEvent(int slideStep, int downX, int downY, int upX, int upY) {
		_slideStep = slideStep;
		_downX = downX;
		_downY = downY;
		_upX = upX;
		_upY = upY;
	}

	public int getSlideStep() {
		return _slideStep;
	}

	public int getDownX() {
		return _downX;
	}

	public int getDownY() {
		return _downY;
	}

	public int getUpX() {
		return _upX;
	}

	public int getUpY() {
		return _upY;
	}
}
