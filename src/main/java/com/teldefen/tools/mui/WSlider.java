package com.teldefen.tools.mui;

/**
 * WSlider Widget
 * 
 */
public class WSlider extends Widget
{    
    /**
     * Constructor 
     * 
     * @param key          Unique Key of the WSlider Widget
     * @param app          reference of the application
     * @param width        width of the widget
     * @param height       height of the widget
     * @param typeID       typeID of the widget
     * @param isVisible    Visible state true false
     * @param isEnabled    enabled state true false
     * @param listener     callbackListener
     * @param callbackMask set callback
     * @param imageMask    set imageMask
     * @param style        set style
     * @param Min          min value of the Slider
     * @param Max          Max value of the slider, only applied if greater than Min
     * @param nbTicks      Number of ticks 
     * @param nbValue      Number of different values displayed between min and max 
     * @param value        Set the value from the control
     * @param orientation  Orinetation of the slider
     * @param cursorStyle  CursorStyle of the slider
     * @param barStyle     style of the Slider 
     * @param ticksStyle   Tick style of the slider
     * @throws WidgetException raise WidgetException
     */
    public WSlider( int key, Application app, int width, int height, int typeID, boolean isVisible, boolean isEnabled,
            CallbackListener listener, int callbackMask, String imageMask, String style, int Min, int Max, int nbTicks, int nbValue, int value, Mui.Orientation orientation, String cursorStyle,
            String barStyle, String ticksStyle ) throws WidgetException
    {
        // Passes false: this class creates the native widget below when needed and registers it
        // with the application itself.
        super( false, key, app, Mui.WidgetType.WSLIDER, callbackMask, width, height, typeID, isVisible,
                isEnabled, listener, imageMask, style );
        
        // Configure the widget
        // Create if needed
        if ( key < 0 )
        {
            // A negative key means no native widget exists yet. One call creates and configures it
            // and returns the new key. Null style or mask is sent as "".
            this._widgetKey = app.getMuiProxy().createAndConfigureWidget( 
                    Mui.WidgetType.WSLIDER.getValue(),
                    callbackMask,                    
                    width,
                    height,
                    isVisible,
                    isEnabled,
                    (style != null)?style:"",
                    (imageMask != null)?imageMask:"" );               
        }
        // NativeCall allowed
        this.enableNativeCalls( true );
        // Register the widget locally
        try
        {
            // Calls the base implementation explicitly, because this class overrides
            // registerWidgetToApplication with a no-op.
            super.registerWidgetToApplication();
        }
        catch ( WidgetException e )
        {
            // Undo previous operation
            this.deleteWidget();
            // Removes the native widget before rethrowing, so a failed registration leaves no
            // native widget behind. The deleteWidget call above is this class's empty override.
            this._application.getMuiProxy().deleteWidget( this._widgetKey );
            throw e;
        }
        // The setters run only after native calls are enabled; any earlier call would be dropped.
        this.setMinValue( Min );
        // Max is sent only when it is strictly greater than Min. For example, Min=10 and Max=10
        // leaves the native maximum unset.
        if(Max>Min)
        {
            this.setMaxValue( Max );
        }
        this.setNbTicks( nbTicks );
        this.setNbValue( nbValue );
        this.setOrientation( orientation );
        
        // A null or empty style is skipped, so the native widget keeps its default for that part.
        if ( ( barStyle != null ) && !barStyle.equals( "" ) )
        {
            this.setBarStyle(barStyle);
        }
        
        if ( ( ticksStyle != null ) && !ticksStyle.equals( "" ) )
        {
            this.setTicksStyle(ticksStyle);
        }
        
        if ( ( cursorStyle != null ) && !cursorStyle.equals( "" ) )
        {
            this.setCursorStyle(cursorStyle);
        }
        
        // The value is sent last, after min, max, ticks and the value count have been applied.
        this.setValue(value);
    }
    
    
    /*
     * Overloaded registerWidgetToApplication as the creation of the widget and 
     * the registration is made in one call
     */
    @Override
    void registerWidgetToApplication() throws WidgetException
    {        
    }

    /**
     * Does nothing. On a failed registration the constructor follows it with an explicit native
     * delete.
     */
    @Override
    void deleteWidget()
    {
    }
    
    /**
     * Set the Min Value of the WSlider
     * 
     * @param min  min value of the Slider
     */
    public void setMinValue( int min )
    {
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy()
                    .setIntegerProperty( this._widgetKey, Mui.PropertyType.MIN.getValue(), min );
        }
    }

    /**
     * Set the Orientation of the WSlider
     * 
     * @param orientation  Orientation of the Slider
     */
    public void setOrientation( Mui.Orientation orientation )
    {
        if ( this.isNativeCallsEnabled() )
        {
            // A null orientation throws NullPointerException here, but only when native calls are
            // enabled.
            this._application.getMuiProxy()
                    .setIntegerProperty( this._widgetKey, Mui.PropertyType.ORIENTATION.getValue(), orientation.getValue() );
        }
    }
    
    /**
     * Set the Max Value of the WSlider
     * 
     * @param max max value of the Slider
     */
    public void setMaxValue( int max )
    {
        // There is no check against the current minimum; only the constructor compares Max with
        // Min.
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy()
                    .setIntegerProperty( this._widgetKey, Mui.PropertyType.MAX.getValue(), max );
        }
    }
    
    /**
     * Set the Number of the Ticks of the WSlider
     * 
     * @param nb number of Ticks of the slider
     */
    public void setNbTicks( int nb )
    {
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy()
                    .setIntegerProperty( this._widgetKey, Mui.PropertyType.NBTICKS.getValue(), nb );
        }
    }
    
    /**
     * Set the Cursor Style of the WSlider
     * 
     * @param style CursorStyle of the slider
     */
    public void setCursorStyle( String style )
    {
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy().setStyle( this._widgetKey, style, Mui.StyleType.WIDGET_STYLE.getValue(),
                                Mui.StyleWidgetType.SET_CURSOR_STYLE.getValue() );
            
        }
    }
    
    /**
     * Set the Bar Style of the WSlider
     * 
     * @param style BarStyle of the slider 
     */
    public void setBarStyle(String style)
    {
        if ( this.isNativeCallsEnabled() )
        {          
            this._application.getMuiProxy().setStyle( this._widgetKey, style, Mui.StyleType.WIDGET_STYLE.getValue(),
                                Mui.StyleWidgetType.SET_BAR_STYLE.getValue() );
         }
    }
    
    /**
     * Set the Ticks Style of the WSlider
     * 
     * @param style TickStyle of the slider 
     */
    public void setTicksStyle(String style)
    {
        if ( this.isNativeCallsEnabled() )
        {
             this._application.getMuiProxy().setStyle( this._widgetKey, style, Mui.StyleType.WIDGET_STYLE.getValue(),
                       Mui.StyleWidgetType.SET_TICK_STYLE.getValue() );
        }
    }
    
    /**
     * Set the displayed values number of the WSlider
     * 
     * @param nb Number of Different value displayed
     */
    public void setNbValue( int nb )
    {
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy()
                    .setIntegerProperty( this._widgetKey, Mui.PropertyType.NBVALUE.getValue(), nb );
        }
    }
    
    /**
     * set the value from controller 
     * 
     * @param nb  set the value to change
     */
    public void setValue(int nb)
    {
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy()
                    .setIntegerProperty( this._widgetKey, Mui.PropertyType.VALUE.getValue(), nb );
        }
    }
}
