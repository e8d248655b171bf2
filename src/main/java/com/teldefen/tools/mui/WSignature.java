package com.teldefen.tools.mui;

/**
 * WSignature Widget
 */
public class WSignature extends Widget
{

    /**
     * Constructor
     * 
     * @param key           Unique Key of the WSignature Widget
     * @param app           reference of the application 
     * @param width         width of the widget
     * @param height        height of the widget
     * @param typeID        typeID of the widget
     * @param isVisible     visible state true false
     * @param isEnabled     enabled state true false
     * @param listener      callbackListener
     * @param callbackMask  set callback
     * @param imageMask     set imageMask
     * @param style         set style
     * @throws WidgetException raises WidgetException
     */
    public WSignature( int key, Application app, int width, int height, int typeID, boolean isVisible, boolean isEnabled,
            CallbackListener listener, int callbackMask, String imageMask, String style )
            throws WidgetException
    {
        super( true, key, app, Mui.WidgetType.WSIGNATURE, callbackMask, width, height, typeID, isVisible,
                isEnabled, listener, imageMask, style );
    }

    /**
     * Clear the content of the WSignature 
     */
    public void clear()
    {
        if ( this.isNativeCallsEnabled() )
        {
            // Clearing is sent as an integer property write; the 0 is only the value that goes
            // with it.
            this._application.getMuiProxy().setIntegerProperty( this._widgetKey, Mui.PropertyType.CLEAR.getValue(), 0 );
        }
    }

    /**
     * Save the Signature as a file on the device
     * 
     * @param path absolute path of the file
     */
    public void save( String path )
    {
        // A null path is ignored without an error; an empty string is not filtered and is passed
        // on.
        if ( path == null )
        {
            // no path given
            return;
        }
        if ( this.isNativeCallsEnabled() )
        {
            // Nothing is cached, so while native calls are disabled a save request is dropped.
            this._application.getMuiProxy().setStringProperty( this._widgetKey, Mui.PropertyType.SAVE.getValue(), path );
        }
    }
}
