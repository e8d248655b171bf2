/*
 * Callbacks for a keyed edit: validate with label and value, a validate click, and cancel.
 */
package com.teldefen.tools.mui;

public interface OnEditListener {
	
	public void onValidate(String key, WLabel wlabel, String value);

	public void onValidateClick(String key);

	public void onCancel(String key, WLabel wlabel, String value);

}
