/*
 * A gesture widget that forwards every operation to the native layer through the application's Mui
 * proxy, keyed by this widget's key, and drops the call when native calls are disabled. Simple
 * commands are sent as integer properties, while serialized gestures go through gestureEvent. No
 * gesture data, mode or result is kept on the Java side.
 */
package com.teldefen.tools.mui;

public class WGesture extends Widget {
    public WGesture(int key, Application app, int width, int height, int typeID, boolean isVisible,
            boolean isEnabled, CallbackListener listener, int callbackMask, String imageMask, String style, String styleDisable,
            int minLineLength, int minMovement) throws WidgetException {
        super(true, key, app, Mui.WidgetType.WGESTURE, callbackMask, width, height, typeID, isVisible, isEnabled,
                listener, imageMask, style);
    }

    /**
     * A null mode throws here, but only when native calls are enabled.
     */
    public void setMode(Mui.GestureMode mode)
    {
        if(isNativeCallsEnabled())
            _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.SET_MODE.getValue(), mode.getValue());
    }

    public void saveCurrent()
    {
        if(isNativeCallsEnabled())
            _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.SAVE_CURRENT.getValue(), 0);
    }

    /**
     * The array is sent as given with the SAVE mode; findNearestGesture sends it the same way with
     * FIND.
     */
    public void save(int[] serealizeGesture)
    {
        if(isNativeCallsEnabled())
            _application.getMuiProxy().gestureEvent(_widgetKey, Mui.GestureEventMode.SAVE.getValue(), serealizeGesture);
    }
    
    public void clear()
    {
        if(isNativeCallsEnabled())
            _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.CLEAR.getValue(), 0);
    }
    
    /**
     * The index is not range-checked here.
     */
    public void removeElement(int index)
    {
        if(isNativeCallsEnabled())
            _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.REMOVE_ELEMENT.getValue(), index);
    }

    public void findNearestGesture(int[] serealizeGesture)
    {
        if(isNativeCallsEnabled())
            _application.getMuiProxy().gestureEvent(_widgetKey, Mui.GestureEventMode.FIND.getValue(), serealizeGesture);
    }

    public void changeVisibility()
    {
        if(isNativeCallsEnabled())
            _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.VISIBILITY.getValue(), 0);
    }
}
