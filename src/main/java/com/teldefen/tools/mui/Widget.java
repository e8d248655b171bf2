package com.teldefen.tools.mui;

/**
 * The common part of the widgets: the native widget (its key), its application, its listener and
 * its parent panel.
 */
public abstract class Widget {

	protected int _widgetKey;
	protected Application _application;

	private boolean _nativeCallsEnabled;
	private final CallbackListener _listener;
	private WParent _parent = null;

	/**
	 * When native calls are enabled: creates the native widget if no key is given, then registers
	 * the widget with its application.
	 * @param enableNativeCalls false when the subclass creates the native widget itself
	 * @param key the key of an existing native widget, or a negative value
	 */
	protected Widget(boolean enableNativeCalls, int key, Application app, Mui.WidgetType type, int callbackMask,
			int width, int height, int typeID, boolean isVisible, boolean isEnabled, CallbackListener listener,
			String imageMask, String style) throws WidgetException {
		_application = app;
		_listener = listener;
		_widgetKey = key;
		// Without native calls the given key is kept as it is, and nothing is created or
		// registered here.
		if (!enableNativeCalls) {
			return; // the subclass creates the native widget, enables native calls and registers
		}
		// A negative key means there is no native widget yet. A null style or image mask is sent
		// as an empty string.
		if (key < 0) {
			_widgetKey = app.getMuiProxy().createAndConfigureWidget(type.getValue(), callbackMask, width, height,
					isVisible, isEnabled, style == null ? "" : style, imageMask == null ? "" : imageMask);
		}
		// Native calls are turned on before registering. If registration fails, the flag stays
		// set.
		_nativeCallsEnabled = true;
		try {
			registerWidgetToApplication();
		} catch (WidgetException e) {
			// On a failed registration, the subclass frees its own part first. Then the native
			// widget is deleted, even one passed in by key, and the exception is rethrown.
			deleteWidget();
			app.getMuiProxy().deleteWidget(_widgetKey);
			throw e;
		}
	}

	void registerWidgetToApplication() throws WidgetException {
		_application.registerWidget(this);
	}

	/** What a widget frees when it is deleted. */
	void deleteWidget() {
	}

	protected boolean isNativeCallsEnabled() {
		return _nativeCallsEnabled;
	}

	protected void enableNativeCalls(boolean enable) {
		_nativeCallsEnabled = enable;
	}

	public int getKey() {
		return _widgetKey;
	}

	public CallbackListener getListener() {
		return _listener;
	}

	public WParent getParent() {
		return _parent;
	}

	/**
	 * Package-private, so only code in this package can attach a widget to a panel.
	 */
	void setParent(WParent parent) {
		_parent = parent;
	}

	public void setEnable(boolean enable) {
		_application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.SET_ENABLE.getValue(), enable ? 1 : 0);
	}

	public void setVisible(boolean visible) {
		_application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.SET_VISIBLE.getValue(), visible ? 1 : 0);
	}
}
