package com.teldefen.tools.mui;

/**
 * WSpinbox Widget
 * 
 */
public class WSpinBox extends Widget
{    
    // WSpinbox attributes
    private int _minValue;
    private int _maxValue;
    private int _step;
    private int _itemSpacing;
    /**
     * Only meaningful once _centeringDisplayedOffsetInitialized is true; before that, its default
     * of 0 has never been sent.
     */
    private int _centeringDisplayedOffset;
    private boolean _centeringDisplayedOffsetInitialized;
    
    /**
    Constructor 
    @param key Unique Key of the WSpinbox Widget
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
    @param barStyle bar style of the Spinbox
    @param minValue minValue of the Spinbox, also used as default value
    @param maxValue Max value of the Spinbox
    @param step Number of step 
    @param itemSpacing itemSpacing of the spinbox

 */
    public WSpinBox( int key, Application app, int width, int height, int typeID, boolean isVisible, boolean isEnabled,
            CallbackListener listener, int callbackMask, String imageMask, String style,String barStyle,int minValue, int maxValue, int step, int itemSpacing)
            throws WidgetException
    {
        super( true, key, app, Mui.WidgetType.WSPINBOX, callbackMask, width, height, typeID, isVisible,
                isEnabled, listener, imageMask, style );
        
        this._minValue = minValue;
        this._maxValue = maxValue;
        this._step = step;
        this._itemSpacing = itemSpacing;
        this._centeringDisplayedOffsetInitialized = false;
        // Sent directly rather than through setItemSpacing: the field already holds itemSpacing,
        // so that setter would return without sending anything.
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy()
                    .setIntegerProperty( this._widgetKey, Mui.PropertyType.ITEM_SPACING.getValue(), itemSpacing );
        }
        // minValue is passed as the default value with the flag set to true, so the spinbox starts
        // at its minimum.
        setRangeStepValue(minValue,maxValue,step,minValue,true);
        // Sent even when barStyle is null or empty, unlike WSlider, which skips those.
        setBarStyle(barStyle);
    }
    
    /**Set value of the wSpinbox
    @param value value of the wSpinbox

*/
    public void setValue(int value)
    {
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy()
                    .setIntegerProperty( this._widgetKey, Mui.PropertyType.VALUE.getValue(), value );
        }
    }
    
    /**Set itemSpacing of the wSpinbox
    @param itemSpacing space between items

*/
    public void setItemSpacing(int itemSpacing){

        // An unchanged spacing is not sent again.
        if ( itemSpacing == this._itemSpacing )
        {
            // no change
            return;
        }
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy()
                    .setIntegerProperty( this._widgetKey, Mui.PropertyType.ITEM_SPACING.getValue(), itemSpacing );
        }
        // The field is updated even when native calls are disabled, so a later call with the same
        // value sends nothing.
        this._itemSpacing = itemSpacing;
    }
    
    /**Set barstyle of the wSpinbox
    @param style style of the spinbox

*/
    public void setBarStyle(String style){
    
    
    if ( this.isNativeCallsEnabled() )
    {          
        this._application.getMuiProxy().setStyle( this._widgetKey, style, Mui.StyleType.WIDGET_STYLE.getValue(),
                            Mui.StyleWidgetType.SET_BAR_STYLE.getValue() );
     }
    }
    
    /**Set rangeStep Value of the wSpinbox
    @param minValue min value of the spinbox
    @param maxValue max value of the spinbox
    @param step step
    @param defaultValue default value
    @param isDefaultValueProvided is defaultvalue provided

*/
    public void setRangeStepValue(int minValue, int maxValue, int step, int defaultValue, boolean isDefaultValueProvided){
         
    
    if ( this.isNativeCallsEnabled() )
    {
            // Range, step and default value go to the native side in one call.
            this._application.getMuiProxy().setRangeStepValue( this._widgetKey, minValue, maxValue, step, defaultValue, isDefaultValueProvided);
    }
    }
    
    /**Set centering OffSet Value of the wSpinbox
    @param offset offset of the spinbox

*/
    public void setCenteringDisplayedOffset(int offset){
        
        // The first call always sends, even for 0; after that, only changes are sent.
        if ( this._centeringDisplayedOffsetInitialized && (offset == this._centeringDisplayedOffset) )
        {
            // no change
            return;
        }
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy()
                    .setIntegerProperty( this._widgetKey, Mui.PropertyType.DISPLAY_CENTER_OFFSET.getValue(), offset );
        }
        this._centeringDisplayedOffset = offset;
        this._centeringDisplayedOffsetInitialized = true;
    }
}
