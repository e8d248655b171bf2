package com.teldefen.tools.mui;

import com.teldefen.tools.mui.Mui.Orientation;
import com.teldefen.tools.mui.Mui.ProgressBarDisplayMode;
import com.teldefen.tools.mui.Mui.PropertyType;
import com.teldefen.tools.mui.Mui.StyleType;
import com.teldefen.tools.mui.Mui.StyleWidgetType;
import com.teldefen.tools.mui.Mui.WidgetType;

/**
 * Progress bar whose label comes either from literal text or from a text ID through a TextRef.
 * Setting literal text unlinks the text ID.
 */
public class WProgressBar extends Widget
{
	/**
	 * Starts empty rather than null, so setText can call equals directly. A null or empty first
	 * text sends nothing.
	 */
	private String					_text		= ""; //$NON-NLS-1$
	private TextRef					_textRef	= null;
	private Orientation				_orientation;
	private boolean					_interactive;
	private int						_min;
	private int						_max;
	private int						_step;
	private ProgressBarDisplayMode	_displayMode;

	/**
	 * Constructor
	 * 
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
	 * @param barStyle
	 * @param texts
	 * @param text
	 * @param orientation
	 * @param interactive
	 * @param min
	 * @param max
	 * @param step
	 * @param displayMode
	 * @throws WidgetException
	 */
	public WProgressBar( int key, Application app, int width, int height,
			int typeID, boolean isVisible, boolean isEnabled,
			CallbackListener listener, int callbackMask, String imageMask,
			String style, String barStyle, GenTexts texts, String text,
			Orientation orientation, boolean interactive, int min, int max,
			int step, ProgressBarDisplayMode displayMode ) throws WidgetException
	{
		super( true, key, app, WidgetType.WPROGRESS_BAR, callbackMask, width,
				height, typeID, isVisible, isEnabled, listener, imageMask,
				style );

		// The TextRef must exist before setText, because setText(text) calls
		// _textRef.setTextID(-1).
		_textRef = new WProgressBarTextRef( texts );
		setText( text );
		init( orientation, interactive, min, max, step, displayMode );
		setBarStyle( barStyle );
	}

	public WProgressBar( int key, Application app, int width, int height,
			int typeID, boolean isVisible, boolean isEnabled,
			CallbackListener listener, int callbackMask, String imageMask,
			String style, String barStyle, GenTexts texts, int textID,
			Orientation orientation, boolean interactive, int min, int max,
			int step, ProgressBarDisplayMode displayMode ) throws WidgetException
	{
		super( true, key, app, WidgetType.WPROGRESS_BAR, callbackMask, width,
				height, typeID, isVisible, isEnabled, listener, imageMask,
				style );

		// This constructor never calls setText. _text stays empty until the TextRef delivers text
		// through updateText.
		_textRef = new WProgressBarTextRef( texts );
		_textRef.setTextID( textID );

		// init sends every property without an unchanged check. Orientation and displayMode must
		// not be null when native calls are enabled.
		init( orientation, interactive, min, max, step, displayMode );
		setBarStyle( barStyle );
	}

	/**
	 * Init attributes
	 * 
	 * @param orientation
	 * @param interactive
	 * @param min
	 * @param max
	 * @param step
	 * @param displayMode
	 */
	private void
			init( Orientation orientation, boolean interactive, int min, int max,
					int step, ProgressBarDisplayMode displayMode )
	{
		// Fields are stored first so the setters compare against the initial values.
		_orientation = orientation;
		_interactive = interactive;
		_min = min;
		_max = max;
		_step = step;
		_displayMode = displayMode;

		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setIntegerProperty( _widgetKey,
					PropertyType.ORIENTATION.getValue(), orientation.getValue() );
			_application.getMuiProxy().setBooleanProperty( _widgetKey,
					PropertyType.INTERACTIVE.getValue(), interactive );
			_application.getMuiProxy().setIntegerProperty( _widgetKey,
					PropertyType.MIN.getValue(), min );
			_application.getMuiProxy().setIntegerProperty( _widgetKey,
					PropertyType.MAX.getValue(), max );
			_application.getMuiProxy().setIntegerProperty( _widgetKey,
					PropertyType.STEP.getValue(), step );
			_application.getMuiProxy().setIntegerProperty( _widgetKey,
					PropertyType.PROGRESSBAR_DISPLAY_MODE.getValue(), displayMode.getValue() );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void deleteWidget()
	{
		if ( _textRef != null ) {
			// -1 unlinks the text ID, the same value setText uses.
			_textRef.setTextID( -1 );
		}
	}

	/**
	 * Change the orientation of the progress bar
	 * 
	 * @param orientation
	 */
	public void setOrientation( Orientation orientation )
	{
		if ( orientation == _orientation ) {
			return;
		}

		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setIntegerProperty( _widgetKey,
					PropertyType.ORIENTATION.getValue(), orientation.getValue() );
		}
		_orientation = orientation;
	}

	/**
	 * Change the displayed minimum of the progress bar
	 * 
	 * @param min
	 */
	public void setMinValue( int min )
	{
		if ( min == _min ) {
			return;
		}

		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setIntegerProperty( _widgetKey,
					PropertyType.MIN.getValue(), min );
		}
		_min = min;
	}

	/**
	 * Change the displayed maximum of the progress bar
	 * 
	 * @param max
	 */
	public void setMaxValue( int max )
	{
		if ( max == _max ) {
			return;
		}

		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setIntegerProperty( _widgetKey,
					PropertyType.MAX.getValue(), max );
		}
		_max = max;
	}

	/**
	 * Update the value to display on the progress bar
	 * 
	 * @param value
	 */
	public void setValue( int value )
	{
		// The value is neither stored nor checked against min and max on the Java side.
		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setIntegerProperty( _widgetKey,
					PropertyType.VALUE.getValue(), value );
		}
	}

	/**
	 * set step value. Only used if widget in interactive mode
	 * 
	 * @param step
	 */
	public void setStep( int step )
	{
		if ( step == _step ) {
			return;
		}

		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setIntegerProperty( _widgetKey,
					PropertyType.STEP.getValue(), step );
		}
		_step = step;
	}

	/**
	 * Change if the user can interact with the progress bar to update it
	 * 
	 * @param interactive
	 */
	public void setInteractive( boolean interactive )
	{
		if ( interactive == _interactive ) {
			return;
		}

		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setBooleanProperty( _widgetKey,
					PropertyType.INTERACTIVE.getValue(), interactive );
		}
		_interactive = interactive;
	}

	/**
	 * Change the style of the progress bar
	 * 
	 * @param style
	 */
	public void setBarStyle( String style )
	{
		// No unchanged check: the style is sent on every call.
		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setStyle( _widgetKey, style,
					StyleType.WIDGET_STYLE.getValue(),
					StyleWidgetType.SET_BAR_STYLE.getValue() );
		}
	}

	/**
	 * @return _text
	 */
	public String getText()
	{
		return _text;
	}

	/**
	 * Local set text method. Use setText.
	 * 
	 * @param text
	 * @param unregisterTextRef
	 */
	synchronized void setText( String text, boolean unregisterTextRef )
	{
		// Literal text unlinks the text ID. TextRef passes false so it does not unlink itself
		// while delivering text.
		if ( unregisterTextRef ) {
			_textRef.setTextID( -1 );
		}
		// Null is treated as empty, so null after an empty text sends nothing.
		if ( text == null ) {
			text = ""; //$NON-NLS-1$
		}
		if ( _text.equals( text ) ) {
			return;
		}

		_text = text;

		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setStringProperty( _widgetKey,
					PropertyType.TEXT.getValue(), text );
		}
	}

	/**
	 * Set the text of the progress-bar (giving it dynamically)
	 * 
	 * @param text
	 */
	public void setText( String text )
	{
		setText( text, true );
	}

	/**
	 * @return _textRef
	 */
	public TextRef getTextRef()
	{
		return _textRef;
	}

	/**
	 * Linker to access to the MuiJava Texts
	 */
	private class WProgressBarTextRef extends TextRef
	{
		/**
		 * Constructor
		 * 
		 * @param texts
		 */
		WProgressBarTextRef( GenTexts texts )
		{
			super( texts );
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void updateText( String text )
		{
			// Passing false keeps the text ID linked while its resolved text is applied.
			WProgressBar.this.setText( text, false );
		}
	}

	/**
	 * set text display mode
	 * 
	 * @param displayMode
	 */
	public void setDisplayMode( ProgressBarDisplayMode displayMode )
	{
		// Unchanged values are skipped. A new value is sent before it is stored.
		if ( displayMode == _displayMode ) {
			return;
		}

		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setIntegerProperty( _widgetKey,
					PropertyType.PROGRESSBAR_DISPLAY_MODE.getValue(),
					displayMode.getValue() );
		}

		_displayMode = displayMode;
	}

}
