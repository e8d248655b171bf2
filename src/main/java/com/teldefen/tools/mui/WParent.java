package com.teldefen.tools.mui;

import com.teldefen.tools.mui.Mui.WidgetType;

/**
 * Containers implement removeWidget so that adding a widget elsewhere can first detach it from its
 * current container.
 */
public abstract class WParent extends Widget
{
	/**
	 * Constructor
	 * 
	 * @param key
	 * @param app
	 * @param widgetType
	 */
	protected WParent( boolean enableNativeCalls, int key,
			Application app, WidgetType widgetType, int callbackMask,
			int width, int height, int typeID, boolean isVisible,
			boolean isEnabled, CallbackListener listener, String imageMask,
			String style ) throws WidgetException
	{
		super( enableNativeCalls, key, app, widgetType, callbackMask, width,
				height, typeID, isVisible, isEnabled, listener, imageMask,
				style );
	}

	/**
	 * Remove widget from displayed list
	 * 
	 * @param widget
	 * @return true with successfully removed widget, false in case the widget is
	 *         not in wparent displayed list
	 */
	public abstract boolean removeWidget( Widget widget );
}
