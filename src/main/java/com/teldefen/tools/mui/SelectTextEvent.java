/*
 * Carries a selected text and its index; both are set at construction and only read afterwards.
 */
package com.teldefen.tools.mui;

public class SelectTextEvent {

	private String _text = null;
	private int _index;

	public SelectTextEvent(String text, int index) {
		_text = text;
		_index = index;
	}

	public String getText() {
		return _text;
	}

	public int getIndex() {
		return _index;
	}
}
