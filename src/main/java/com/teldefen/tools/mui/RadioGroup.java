/*
 * Groups radio buttons under one native radio-group id. The constructor creates or reuses that
 * widget and registers the group with the application. Adding a button links it to the group
 * through the SYNCHRONIZER property, and removing it sends UNSET_SYNCHRONIZER. Selection is
 * tracked here, and setSelected deselects the previous button before it selects the new one.
 */
package com.teldefen.tools.mui;

import java.util.Vector;

public class RadioGroup {

	private Application _application = null;

	private int _groupID;

	private CallbackListener _listener;

	private Vector<WRadioButton> _list;

	private WRadioButton _selected = null;

	public RadioGroup(int key, Application app, CallbackListener listener, int callbackMask) {
		_application = app;

		_groupID = key;
		// A negative key creates a new native group widget and keeps its returned id; any other
		// key is taken as an existing widget and only its callback mask is set.
		if (_groupID < 0) {
		    _groupID = app.getMuiProxy().createWidget(Mui.WidgetType.WRADIO_GROUP.getValue(),
		                                             1, 1, callbackMask);
		}
		else {
		    app.getMuiProxy().setWidgetCallback(Mui.WidgetType.WRADIO_GROUP.getValue(), _groupID,
		                                        callbackMask);
		}
		_listener = listener;
		_list = new Vector<WRadioButton>();
		_application.registerRadioGroup(this);
	}

	public void addRadioButton(WRadioButton radioButton) {
	    addRadioButton(radioButton, true);
	}

	public void addRadioButton(WRadioButton radioButton, boolean callnative) {
		if (radioButton == null) {
			return;
		}
		// When callnative is false, the button is only added to the local list. Adding the same
		// button twice stores it twice.
		if (callnative)
		    _application.getMuiProxy().setIntegerProperty(radioButton.getKey(), Mui.PropertyType.SYNCHRONIZER.getValue(), _groupID);
		_list.add(radioButton);
	}

	public void removeRadioButton(WRadioButton radioButton) {
		if (radioButton == null) {
			return;
		}
		// A button that is not in the list is ignored, and no native call is made.
		if (!_list.contains(radioButton)) {
			return;
		}
		_application.getMuiProxy().setIntegerProperty(radioButton.getKey(), Mui.PropertyType.UNSET_SYNCHRONIZER.getValue(), 0);
		_list.remove(radioButton);
	}

	public int getID() {
		return _groupID;
	}

	public WRadioButton get(int index) {
		// Out-of-range indexes return null instead of throwing.
		if (index < 0 || index >= _list.size()) {
			return null;
		}
		return _list.get(index);
	}

	public WRadioButton getSelected() {
		return _selected;
	}

	public CallbackListener getListener() {
		return _listener;
	}

	public void setListener(CallbackListener listener) {
		_listener = listener;
	}

	/**
	 * The argument must not be null; the old selection is cleared before the new one is marked.
	 */
	protected void setSelected(WRadioButton radioButton) {
		if (_selected != null) {
			_selected.setSelected(false);
		}
		_selected = radioButton;
		_selected.setSelected(true);
	}
}
