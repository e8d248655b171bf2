/*
 * Converts raw shortcut notification data into a typed event. The int code becomes a
 * Mui.TShortcutNotification, and the parallel name and state arrays become a name-to-flag map, all
 * held in final fields.
 */
package com.teldefen.tools.mui;

import java.util.HashMap;
import java.util.Map;

public class TShortcutEvent {

	private final Mui.TShortcutNotification _notificationType;
	private final String _tShortcutName;
	private final Map<String, Boolean> _tShortcuts;
	private final int _tShortcutsWaitingToBeSent;

	/**
	 * Private and unused here; it only satisfies the final fields.
	 */
	private TShortcutEvent() {
		_notificationType = null;
		_tShortcutName = null;
		_tShortcuts = null;
		_tShortcutsWaitingToBeSent = 0;
	}

	public TShortcutEvent(int notificationType, String tShortcutName, String[] tShortcutNameList, int[] tShortcutStateList, int tShortcutsWaitingToBeSent) {
		_notificationType = Mui.TShortcutNotification.fromInteger(notificationType);
		// Copies the name; a null name throws NullPointerException here.
		_tShortcutName = new String(tShortcutName);
		_tShortcuts = new HashMap<String, Boolean>();
		// The map stays empty unless both arrays are present and have the same length. A state of
		// exactly 1 gives true, and a repeated name keeps its last state. For example, names {a,
		// b} with states {1, 2} give {a=true, b=false}.
		if (tShortcutNameList != null && tShortcutStateList != null) {
			if (tShortcutNameList.length == tShortcutStateList.length) {
				for (int i = 0; i < tShortcutNameList.length; ++i) {
					_tShortcuts.put(tShortcutNameList[i], new Boolean(tShortcutStateList[i] == 1));
				}
			}
		}
		_tShortcutsWaitingToBeSent = tShortcutsWaitingToBeSent;
	}

	public Map<String, Boolean> tShortcuts() {
		return _tShortcuts;
	}

	public Mui.TShortcutNotification notificationType() {
		return _notificationType;
	}

	public String tShortcutName() {
		return _tShortcutName;
	}

	public int tShortcutsWaitingToBeSent() {
		return _tShortcutsWaitingToBeSent;
	}
}
