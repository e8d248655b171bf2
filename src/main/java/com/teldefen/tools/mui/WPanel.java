/*
 * Abstract base for panels that adds an optional lifter on top of WParent. The constructor
 * initialises the parent widget first, then pushes the lifter's on/off flag and its style to the
 * native side. The flag is cached so that only changes are sent, while the style is sent on every
 * call.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.mui.Mui.PropertyType;
import com.teldefen.tools.mui.Mui.StyleType;
import com.teldefen.tools.mui.Mui.StyleWidgetType;
import com.teldefen.tools.mui.Mui.WidgetType;

public abstract class WPanel extends WParent
{
	/**
	 * Starts false, so enableLifter(false) in the constructor sends nothing.
	 */
	private boolean	_isLifterEnabled	= false;

	/**
	 * Constructor
	 * 
	 * @param key
	 * @param app
	 * @param widgetType
	 */
	protected WPanel( boolean enableNativeCalls, int key,
			Application app, WidgetType widgetType, int callbackMask,
			int width, int height, int typeID, boolean isVisible,
			boolean isEnabled, CallbackListener listener, String imageMask,
			String style, boolean enableLifter, String lifterStyle )
			throws WidgetException
	{
		super( enableNativeCalls, key, app, widgetType, callbackMask, width,
				height, typeID, isVisible, isEnabled, listener, imageMask, style );

		enableLifter( enableLifter );
		setLifterStyle( lifterStyle );
	}

	/**
	 * Enable or disable the lifter underlying the widget
	 * 
	 * @param enable
	 */
	public void enableLifter( boolean enable )
	{
		if ( enable == _isLifterEnabled ) {
			return;
		}

		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setBooleanProperty( _widgetKey,
					PropertyType.ENABLE_LIFTER.getValue(), enable );
		}
		// Updated even when native calls are disabled, so later calls compare against the
		// requested state.
		_isLifterEnabled = enable;
	}

	/**
	 * Update the lifter aspect
	 * 
	 * @param style
	 */
	public void setLifterStyle( String style )
	{
		// Not cached: each call sends the style, including the one passed at construction.
		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setStyle( _widgetKey, style,
					StyleType.WIDGET_STYLE.getValue(),
					StyleWidgetType.SET_LIFTER_STYLE.getValue() );
		}
	}
}
