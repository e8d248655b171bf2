/*
 * Holds edited text together with its sync id, both fixed at construction.
 */
package com.teldefen.tools.mui;

public class TextEditEvent {

	private final String _text;
	private final int _syncId;

	public TextEditEvent(String text, int syncId) {
		_text = text;
		_syncId = syncId;
	}

	public String getText() {
		return _text;
	}

	public int getSyncId() {
		return _syncId;
	}
}
