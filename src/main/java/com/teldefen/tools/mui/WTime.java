package com.teldefen.tools.mui;

/**
 * WTime widget.
 * Provides a widget for displaying time in 24h or 12h format. <br>
 * This widget is a read-only and unvalued component.
 * 
 * 
 */
public class WTime extends Widget{
    /**
     * Held only on the Java side and not sent by the constructor, so it reports 24H until
     * setFormat is called.
     */
    private Mui.TIME_FORMAT _format = Mui.TIME_FORMAT.TIME_24H; // time format

    /**
     * View displaying time in 24h or 12h format
     * (define with setFormat()).
     *
     * @param key Unique Key of the WTime Widget
     * @param app Reference of the application
     * @param width Width of the widget
     * @param height Height of the widget
     * @param typeID TypeID of the widget
     * @param isVisible Visible state true/false
     * @param isEnabled Enabled state true/false
     * @param listener CallbackListener
     * @param callbackMask Set callback type (WCallback)
     * @param imageMask Set imageMask | NULL if not used | newW/H & viewFrameW/H applied
     * @param style Set style name | NULL not used
     * @throws WidgetException Raises WidgetException
     */
    public WTime( int key, Application app, int width, int height, int typeID, boolean isVisible, boolean isEnabled,
            CallbackListener listener, int callbackMask, String imageMask, String style )
            throws WidgetException
    {
        super( true, key, app, Mui.WidgetType.WTIME, callbackMask, width, height, typeID, isVisible,
                isEnabled, listener, imageMask, style );
    }

    /**
     * Get the time format of this WTime widget
     * @return time format
     */
    public Mui.TIME_FORMAT getFormat() {
        return _format;
    }

    /**
     * Set the time format of this WTime widget
     * @param format new time format
     */
    public void setFormat(Mui.TIME_FORMAT format) {
        // A null format is ignored and the previous format is kept.
        if(format == null) return;
        // Cached before the native check, so getFormat returns it even when native calls are
        // disabled.
        this._format = format;
        // Send event to native side
        if(this.isNativeCallsEnabled())
            this._application.getMuiProxy()
                    .setIntegerProperty(this._widgetKey, Mui.PropertyType.TIME_FORMAT.getValue(), format.getValue());
    }

}
