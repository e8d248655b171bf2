package com.teldefen.tools.mui;

/**
 * WRadioButton Widget
 * 
 */
public class WRadioButton extends Widget
{
    private String      _text           = ""; // Text displayed
    private TextRef     _textRef        = null; // Text from GenText Service
    private boolean     _isSelected     = false; // selected radio
    
    /**
     * Constructor without text ref
     * 
     * @param key             unique key of the widget
     * @param app             reference of the application
     * @param width           width of the widget
     * @param height          height of the widget
     * @param typeID          typeID of the widget
     * @param isVisible       is widget visible
     * @param isEnabled       is widget enabled
     * @param listener        callbackListener
     * @param callbackMask    set Callback Mask
     * @param imageMask       path of the image mask
     * @param style           style of the radioButton
     * @param checkedStyle    set the style of the checked radioButton
     * @param texts           reference of the GenTexts object
     * @param text            text displayed
     * @param isPressed       state of the button (checked or unchecked)
     * @throws WidgetException raises WidgetException
     */
    public WRadioButton( int key, Application app, int width, int height, int typeID, boolean isVisible, boolean isEnabled,
            CallbackListener listener, int callbackMask, String imageMask, String style,
            String checkedStyle, GenTexts texts, String text, boolean isPressed ) throws WidgetException
    {
        // Passes true, unlike WSlider, which passes false and creates and registers its native
        // widget itself.
        super( true, key, app, Mui.WidgetType.WRADIO_BUTTON, callbackMask, width, height, typeID, isVisible,
                isEnabled, listener, imageMask, style );

        // The text reference must exist before setText runs, because setText(text) goes through
        // setText(text, true), which calls _textRef.setTextID(-1) and would throw on a null
        // reference.
        this._textRef = new WRadioTextRef(texts);
        // This public overload detaches the text reference by setting its ID to -1, so the literal
        // text given here is kept as the label.
        this.setText(text);
        this.setCheckedStyle(checkedStyle);
        this.setPressed(isPressed);
    }

    /**
     * Constructor with text ref
     * 
     * @param key             unique key of the widget
     * @param app             reference of the application
     * @param width           width of the widget
     * @param height          height of the widget
     * @param typeID          typeID of the widget
     * @param isVisible       is widget visible?
     * @param isEnabled       is widget enabled?
     * @param listener        callbackListener
     * @param callbackMask    set Callback Mask
     * @param imageMask       path of the image mask
     * @param style           style of the radioButton
     * @param checkedStyle    set the style of the checked radioButton
     * @param texts           reference of the GenTexts object
     * @param textID          text ID of the String
     * @param isPressed       state of the button (checked or unchecked)
     * @throws WidgetException raises WidgetException
     */
    public WRadioButton( int key, Application app, int width, int height, int typeID, boolean isVisible, boolean isEnabled,
            CallbackListener listener, int callbackMask, String imageMask, String style,
            String checkedStyle, GenTexts texts, int textID, boolean isPressed ) throws WidgetException
    {
        super( true, key, app, Mui.WidgetType.WRADIO_BUTTON, callbackMask, width, height, typeID, isVisible,
                isEnabled, listener, imageMask, style );

        this._textRef = new WRadioTextRef(texts);
        // Here the label is taken from the reference, not set directly; _text stays "" until the
        // reference calls updateText.
        this._textRef.setTextID(textID);
        this.setCheckedStyle(checkedStyle); 
        this.setPressed(isPressed);
    }

    /**
     * Update text of the WRadioButton
     * 
     * @param text        text to update
     * @param unregisterTextRef would allow to unregisterTextRef
     */
    synchronized void setText( String text, boolean unregisterTextRef )
    {
        if ( unregisterTextRef )
        {
            // The reference is detached before the no-change check, so it is detached even when
            // the new text equals the current one.
            this._textRef.setTextID( -1 );
        }
        // A null text is treated as "", so _text is never null and the equals check below cannot
        // throw.
        if ( text == null )
        {
            text = "";
        }
        // An unchanged text sends nothing to the native side.
        if ( this._text.equals( text ) )
        { // no change
            return;
        }
        // The cached text is updated even when native calls are disabled, so getText always
        // returns the last accepted value.
        this._text = text;
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy()
                    .setStringProperty( this._widgetKey, Mui.PropertyType.TEXT.getValue(), text );
        }
    }

    /**
     * Update text of the WRadioButton
     * 
     * @param text text to chage 
     */
    public void setText( String text )
    {
        this.setText( text, true );
    }
    
    /**
     * Set Checked style 
     * 
     * @param style style of the WRadioButton
     */
    synchronized void setCheckedStyle( String style )
    {
        if ( this.isNativeCallsEnabled() )
        {                        
                // The checked style is not cached locally, so every call is sent again.
                this._application.getMuiProxy().setStyle( this._widgetKey, style, Mui.StyleType.WIDGET_STYLE.getValue(),
                                Mui.StyleWidgetType.SET_CHECKED_STYLE.getValue() );
        }
    }
    
    /**
     * Return the Text reference
     * 
     * @return text reference
     */
    public TextRef getTextRef()
    {
        return this._textRef;
    }

    /**
     * Return the current Text 
     * 
     * @return text string
     */
    public String getText()
    {
        return this._text;
    }
    
    /**
     * Set Select value of the widget
     * 
     * @param isSelect boolean is select or not
     */
    protected void setSelected( boolean isSelect )
    {
        // This flag lives only on the Java side: it sends nothing natively and is separate from
        // setPressed.
        this._isSelected = isSelect;
    }

    /**
     * return the state of the widget
     * 
     * @return boolean value 
     */
    protected boolean isSelected()
    {
        return this._isSelected;
    }
    
    /**
     * Set Pressed value of the button
     * 
     * @param isPressed set the pressed status of the button 
     */
    public void setPressed( boolean isPressed )
    {
        if ( this.isNativeCallsEnabled() )
        {
            // The pressed state is only pushed natively and never stored, so nothing here can read
            // it back.
            this._application.getMuiProxy().setBooleanProperty( this._widgetKey, Mui.PropertyType.SELECT.getValue(),
                    isPressed );
        }
    }
    
    /**
     * Detaches the text reference so later GenTexts updates no longer reach this widget; the null
     * check covers a failure before the reference was assigned.
     */
    @Override
    void deleteWidget()
    {
        if ( this._textRef != null )
        {
            this._textRef.setTextID( -1 );
        }
    }

    /**
     * Class WRadioButton TextReference
     * 
     */
    private class WRadioTextRef extends TextRef
    {

        /**
         * Constructor of Text Reference
         * 
         * @param texts GenTexts
         */
        WRadioTextRef( GenTexts texts )
        {
            super( texts );
        }

        @Override
        protected void updateText( String text )
        {
            // Passes false so that text delivered by the reference does not detach that same
            // reference.
            WRadioButton.this.setText( text, false );
        }        
    }
}
