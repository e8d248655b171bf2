/*
 * Holds a pattern with ${name} placeholders and a variable map. It rebuilds the final string
 * whenever the pattern, a variable or the text id changes, and passes the result to the subclass
 * through updateText. A text id other than -1 keeps this object registered with GenTexts under
 * that id.
 */
package com.teldefen.tools.mui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class TextRef {

	private Map<String, String> _vars = new HashMap<String, String>();
	private String _pattern = "";
	private int _textID = -1;
	private GenTexts _texts = null;

	TextRef(GenTexts texts) {
		_texts = texts;
	}

	public int getTextID() {
		return _textID;
	}

	public final void setTextID(int textID) {
		// Setting the same id does nothing. Otherwise the old registration is dropped before the
		// new one is made, and the text is regenerated only for an id other than -1.
		if (_textID == textID) {
			return;
		}
		if (_textID != -1) {
			_texts.unregisterTextRef(this, _textID);
		}
		_textID = textID;
		if (_textID != -1) {
			_texts.registerTextRef(this, _textID);
		}
		if (_textID != -1) {
			generateText();
		}
	}

	final void setPattern(String pattern) {
		_pattern = pattern;
		generateText();
	}

	// Replaces each ${name} with its variable value, then strips any unresolved ${...} placeholders.
	private final synchronized void generateText() {
		String s;
		String v;
		String text;
		int index1;
		int p;

		s = _pattern;
		Iterator<String> it = _vars.keySet().iterator();
		while (it.hasNext()) {
			v = (String) it.next();
			text = (String) _vars.get(v);
			v = "${" + v + "}";
			// Replaces every occurrence; for example, "Hi ${n}!" with n=Bob gives "Hi Bob!".
			while ((index1 = s.indexOf(v)) != -1) {
				p = index1 + v.length();
				if (p >= s.length()) {
					p = s.length();
				}
				s = s.substring(0, index1) + text + s.substring(p, s.length());
			}
		}
		// Placeholders with no variable are removed, so "a${x}b" becomes "ab". A "${" with no
		// closing brace ends this pass and leaves the rest unchanged.
		while ((index1 = s.indexOf("${")) != -1) {
			p = s.indexOf("}", index1);
			if (p == -1 || p >= s.length()) {
				break;
			}
			s = s.substring(0, index1) + s.substring(p + 1, s.length());
		}
		updateText(s);
	}

	public final void setVariable(String name, String value) {
		_vars.put(name, value);
		generateText();
	}

	protected abstract void updateText(String text);
}
