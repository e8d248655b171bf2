package com.teldefen.tools.mui;

/**
 * WTShortcutDock Widget
 * 
 */
public class WTShortcutDock extends Widget
{    
    /**
    Constructor 
    @param key Unique Key of the WTShortcutDock Widget
    @param app reference of the application
    @param width width of the widget
    @param height height of the widget
    @param typeID typeID of the widget
    @param isVisible Visible state true false
    @param isEnabled enabled state true false
    @param listener callbackListener
    @param callbackMask set callback
    @param imageMask set imageMask
    @param style set style

 */
    public WTShortcutDock( int key, Application app, int width, int height, int typeID, boolean isVisible, boolean isEnabled,
            CallbackListener listener, int callbackMask, String imageMask, String style)
            throws WidgetException
    {
        super( true, key, app, Mui.WidgetType.WTSHORTCUT_DOCK, callbackMask, width, height, typeID, isVisible,
                isEnabled, listener, imageMask, style );
    }
    
    /**Link TShortcut
    @param tShortcutName name of the TShortcut
*/
    public void linkTShortcut(String tShortcutName)
    {
        if ( this.isNativeCallsEnabled() )
        {
            // Passes the shortcut name together with both the application key and this widget's
            // key.
            this._application.getMuiProxy().setTShortcutEvent(  Mui.TShortcutEventAction.LINK.getValue(), tShortcutName, -1, -1, this._application.getKey(), this._widgetKey );
              //  link tshortcut to the widget
        }
    }
    
    /**unlinkTShortcut 
*/
    public void unlinkTShortcut(){

        if ( this.isNativeCallsEnabled() )
        {
            // An empty name is sent; the unlink action and the two keys are the only things that
            // set this call apart.
            this._application.getMuiProxy().setTShortcutEvent( Mui.TShortcutEventAction.UNLINK_FROM_WTSHORTCUT_DOCK.getValue(), "", -1, -1, this._application.getKey(), this._widgetKey );
              //  unlink tshortcut from the widget
        }
    }
}
