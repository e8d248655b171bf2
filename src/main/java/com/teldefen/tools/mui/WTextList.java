package com.teldefen.tools.mui;

import java.util.LinkedList;

/**
 * Keeps a local list that mirrors the native list, in the same order. Indices sent natively are
 * positions in this list.
 */
public class WTextList extends Widget
{
    private LinkedList<TextListElement> _textListElement;
    private int _elementLength = 0;
    private boolean _isLifterEnabled = false;
    private final GenTexts _genTexts;

    /**
     * Static, so element IDs are shared by all WTextList instances. IDs start at 1 and are never
     * reused, even after clear().
     */
    private static int idCounter = 1;

    /**
     * @param key
     * @param app
     * @param width
     * @param height
     * @param typeID
     * @param isVisible
     * @param isEnabled
     * @param listener
     * @param callbackMask
     * @param imageMask
     * @param style
     * @param elementLength
     * @param enableLifter
     * @param lifterStyle
     * @param genTexts
     * @throws WidgetException
     */
    public WTextList( int key, Application app, int width, int height, int typeID, boolean isVisible, boolean isEnabled,
            CallbackListener listener, int callbackMask, String imageMask, String style, int elementLength,
            boolean enableLifter, String lifterStyle, GenTexts genTexts ) throws WidgetException
    {
        super( true, key, app, Mui.WidgetType.WTEXTLIST, callbackMask, width, height, typeID, isVisible, isEnabled,
                listener, imageMask, style );

        this._genTexts = genTexts;
        this._textListElement = new LinkedList<TextListElement>();
        this._elementLength = elementLength;
        // Sent directly, skipping setElementLength, so the constructor passes any length,
        // including 0 or negative values.
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy()
                    .setIntegerProperty( this._widgetKey, Mui.PropertyType.ELEMENT_LENGTH.getValue(), elementLength );
        }
        // enableLifter(false) sends nothing here, because _isLifterEnabled already starts as
        // false.
        this.enableLifter( enableLifter );
        // The lifter style is sent without a check, even when null.
        this.setLifterStyle( lifterStyle );
    }

    /**
     * Add a text element at the end
     * 
     * @param text        the displayed text in the list
     * @param picturePath picturePath absolute string of the picture
     */
    public void addTextElementLast( String text, String picturePath )
    {
        TextListElement currentTextListElt = new TextListElement( text, picturePath );
        // Added locally first, so size() - 1 below is the index of the new last element.
        this._textListElement.addLast( currentTextListElt );
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy().setTextListEltEvent( this._widgetKey, text, picturePath, this._textListElement.size() - 1,
                    currentTextListElt.getId() );
        }
    }

    /**
     * Add a text element at the end from a text Id provided by the GenTexts
     * 
     * @param textId      The index of the text inside GenTexts
     * @param picturePath absolute string of the picture
     */
    public void addTextElementLast( int textId, String picturePath )
    {
        // The element starts with ""; its text comes from the GenTexts reference.
        TextListElement currentTextListElt = new TextListElement( "", picturePath );
        // The reference attaches itself to the element in its constructor, which keeps the two
        // linked.
        TextElementTextRef textRef = new TextElementTextRef( this._genTexts, currentTextListElt );
        textRef.setTextID( textId );
        this._textListElement.addLast( currentTextListElt );
        if ( this.isNativeCallsEnabled() )
        {
            // If the reference delivered text during setTextID, an update for this ID was sent
            // before this add; the add then carries the element's current text.
            this._application.getMuiProxy()
                    .setTextListEltEvent( this._widgetKey, currentTextListElt.getText(), picturePath, this._textListElement.size() - 1,
                            currentTextListElt.getId() );
        }
    }

    /**
     * Add a text element at the beginning of the list
     * 
     * @param text        the displayed text in the list
     * @param picturePath picturePath absolute string of the picture
     */
    public void addTextElementFirst( String text, String picturePath )
    {
        TextListElement currentTextListElt = new TextListElement( text, picturePath );
        this._textListElement.addFirst( currentTextListElt );
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy()
                    .setTextListEltEvent( this._widgetKey, text, picturePath, 0, currentTextListElt.getId() );
        }
    }

    /**
     * Add a text element at the beginning fo the list from a text Id provided by
     * the GenTexts
     * 
     * @param textId      The index of the text inside GenTexts
     * @param picturePath absolute string of the picture
     */
    public void addTextElementFirst( int textId, String picturePath )
    {
        TextListElement currentTextListElt = new TextListElement( "", picturePath );
        TextElementTextRef textRef = new TextElementTextRef( this._genTexts, currentTextListElt );
        textRef.setTextID( textId );
        this._textListElement.addFirst( currentTextListElt );
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy()
                    .setTextListEltEvent( this._widgetKey, currentTextListElt.getText(), picturePath, 0,
                            currentTextListElt.getId() );
        }
    }

    /**
     * Add a text element at a specified position
     * 
     * @param text        the displayed text in the list
     * @param picturePath picturePath absolute string of the picture
     * @param position    the index to insert the text element in the WTextlist
     */
    public void addTextElementToPosition( String text, String picturePath, int position )
    {
        TextListElement currentTextListElt = new TextListElement( text, picturePath );
        // LinkedList.add throws IndexOutOfBoundsException when position < 0 or position > size(),
        // before any native call. position == size() appends.
        this._textListElement.add( position, currentTextListElt );
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy()
                    .setTextListEltEvent( this._widgetKey, text, picturePath, position, currentTextListElt.getId() );
        }
    }

    /**
     * Add a text element at a specified position from a text Id provided by the
     * GenTexts
     * 
     * @param textId      The index of the text inside GenTexts
     * @param picturePath absolute string of the picture
     * @param position    the index to insert the text element in the WTextlist
     */
    public void addTextElementToPosition( int textId, String picturePath, int position )
    {
        TextListElement currentTextListElt = new TextListElement( "", picturePath );
        TextElementTextRef textRef = new TextElementTextRef( this._genTexts, currentTextListElt );
        textRef.setTextID( textId );
        // A bad position throws only here, after the text reference has already been created and
        // given its ID.
        this._textListElement.add( position, currentTextListElt );
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy()
                    .setTextListEltEvent( this._widgetKey, currentTextListElt.getText(), picturePath, position,
                            currentTextListElt.getId() );
        }
    }

    /**
     * Add a text to the WTextlist. Currently does nothing.
     * 
     * @param text        the displayed text in the list
     * @param picturePath picturePath absolute string of the picture
     * @param insertType  the type of insertion
     * @param position    the index to insert the text element in the TextList
     */
    public void addTextElement( String text, String picturePath, int insertType, int position )
    {
    }

    /**
     * Update the text of a given text Element.
     * 
     * @param element TextElt to be updated
     * @param text    the displayed text in the list
     */
    private void updateTextElementText( TextListElement element, String text )
    {
        // Covers a text reference built with a null element.
        if ( element == null )
        {
            return;
        }
        // The local text is updated even when native calls are disabled, so getTextAt stays
        // current.
        element.setText( text );
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy().updateTextElt( this._widgetKey, element.getId(), text );
        }
    }

    public void clear()
    {
        // Clears the local list but not idCounter, so new elements get fresh IDs.
        this._textListElement.clear();
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy().setIntegerProperty( this._widgetKey, Mui.PropertyType.CLEAR.getValue(), 0 );
        }
    }

    /**
     * Remove the text Element at a given index.
     * 
     * @param index the index to remove the TextElt in the WTextList
     */
    public void removeTextElement( int index ) throws IndexOutOfBoundsException
    {
        // A bad index throws here, before the native call, so both lists stay in step.
        this._textListElement.remove( index );
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy()
                    .setIntegerProperty( this._widgetKey, Mui.PropertyType.REMOVE_ELEMENT.getValue(), index );
        }
    }

    /**
     * Set the TextSelector color property
     * 
     * @param color the color of the slide Selector
     */
    public void setHighlightColor( int color )
    {
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy()
                    .setIntegerProperty( this._widgetKey, Mui.PropertyType.HIGHLIGHT_COLOR.getValue(), color );
        }
    }

    /**
     * Get Text of the TextElement in the TextList at a given index.
     * 
     * @param index the index of the TextElt to get in the WTextList
     * @return Return The corresponding text to the index element for the TextList
     */
    public String getTextAt( int index ) throws IndexOutOfBoundsException
    {
        // Throws IndexOutOfBoundsException for an index outside 0..size()-1.
        return this._textListElement.get( index ).getText();
    }

    /**
     * Set the Displayed Nb of Elements length of a WTextList
     * 
     * @param length the length of the TextElt in the WTextList
     */
    public void setElementLength( int length )
    {
        // A length of zero or less is ignored without an error.
        if ( length <= 0 )
        {
            return;
        }
        if ( length == this._elementLength )
        {
            // no change
            return;
        }
        // Cached before the native call, so getElementLength reflects it even while native calls
        // are disabled.
        this._elementLength = length;
        if ( this.isNativeCallsEnabled() )
        {
            this._application.getMuiProxy()
                    .setIntegerProperty( this._widgetKey, Mui.PropertyType.ELEMENT_LENGTH.getValue(), length );
        }
    }

    public void enableLifter( boolean enable )
    {
        // The native side is told only when the state actually changes.
        if ( enable == this._isLifterEnabled )
        {
            // no change
            return;
        }
        if ( this.isNativeCallsEnabled() )
        {

            this._application.getMuiProxy().setBooleanProperty( this._widgetKey, Mui.PropertyType.ENABLE_LIFTER.getValue(),
                    enable );
        }
        this._isLifterEnabled = enable;
    }

    public void setLifterStyle( String style )
    {
        if ( this.isNativeCallsEnabled() )
        {
            // Not cached; each call is sent.
            this._application.getMuiProxy().setStyle( this._widgetKey, style, Mui.StyleType.WIDGET_STYLE.getValue(),
                    Mui.StyleWidgetType.SET_LIFTER_STYLE.getValue() );
        }
    }

    /**
     * Get the Displayed Nb of Elements length of a WTextList
     * 
     * @return the length of the TextElt in the WTextList
     */
    public int getElementLength()
    {
        return this._elementLength;
    }

    class TextListElement
    {
        private String _text = "";
        private final String _picturePath;
        private final int _id;
        /**
         * Set by TextElementTextRef's constructor; stays null for elements added from literal
         * text.
         */
        private TextElementTextRef _textRefElt = null;

        /**
         * @param text        The TextListElt text
         * @param picturePath The TextListElt picturePath
         */
        public TextListElement( String text, String picturePath )
        {
            this._text = text;
            this._picturePath = picturePath;
            // Uses the shared static counter, so IDs are unique across all lists.
            this._id = idCounter++;
        }

        /**
         * @param text The TextElt text to set
         */
        public void setText( String text )
        {
            this._text = text;
        }

        /**
         * @return the text of the TextElt
         */
        public String getText()
        {
            return this._text;
        }

        /**
         * @return The picturePath of the TextElt
         */
        public String getPicturePath()
        {
            return this._picturePath;
        }

        /**
         * @return The ID of the TextElt
         */
        public int getId()
        {
            return this._id;
        }

        /**
         * @param elt reference textRef
         */
        public void setTextRefElt( TextElementTextRef elt )
        {
            this._textRefElt = elt;
        }
    }

    private class TextElementTextRef extends TextRef
    {
        private final TextListElement _element;

        TextElementTextRef( GenTexts texts, TextListElement element )
        {
            super( texts );
            // A null element is allowed; updates for it are then ignored by updateTextElementText.
            if ( element != null )
            {
                element.setTextRefElt( this );
            }
            this._element = element;
        }

        @Override
        protected void updateText( String text )
        {
            // Both the cached text and the native element are updated, with the element found by
            // its ID rather than its index.
            WTextList.this.updateTextElementText( this._element, text );
        }

    }
}
