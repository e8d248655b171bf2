/*
 * Immutable record of a panel slide: the Mui.SlideAction, the children count, and the start and
 * stop indexes. All are fixed at construction and exposed only through getters, with no range
 * checks between them.
 */
package com.teldefen.tools.mui;

public class PanelSlideEvent {

	private final Mui.SlideAction _action;
	private final int _childrenSize;
	private final int _startIndex;
	private final int _stopIndex;

	public PanelSlideEvent(Mui.SlideAction action, int childrenSize, int startIndex, int stopIndex) {
		_action = action;
		_childrenSize = childrenSize;
		_startIndex = startIndex;
		_stopIndex = stopIndex;
	}

	public Mui.SlideAction getAction() {
		return _action;
	}

	public int getChildrenSize() {
		return _childrenSize;
	}

	public int getStartIndex() {
		return _startIndex;
	}

	public int getStopIndex() {
		return _stopIndex;
	}
}
