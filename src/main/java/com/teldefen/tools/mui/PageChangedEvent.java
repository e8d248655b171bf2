/*
 * Read-only holder for a page index given at construction.
 */
package com.teldefen.tools.mui;

public class PageChangedEvent {

	private final int _pageIndex;

	public PageChangedEvent(int pageIndex) {
		_pageIndex = pageIndex;
	}

	public int getPageIndex() {
		return _pageIndex;
	}
}
