package com.teldefen.tools.mui;

import com.teldefen.tools.mui.Mui.HAlign;
import com.teldefen.tools.mui.Mui.PropertyType;
import com.teldefen.tools.mui.Mui.Stretch;
import com.teldefen.tools.mui.Mui.VAlign;
import com.teldefen.tools.mui.Mui.WidgetType;

public class WPicture extends Widget
{
	private String			_picture;
	private Stretch			_scale;
	/**
	 * Starts false, so setMove(false) in the constructor sends nothing.
	 */
	private boolean			_canMove;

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
	 * @param picturePath
	 * @param scale
	 * @param halign
	 * @param valign
	 * @param canMove
	 * @throws WidgetException
	 */
	public WPicture( int key, Application app, int width, int height,
			int typeID, boolean isVisible, boolean isEnabled,
			CallbackListener listener, int callbackMask, String imageMask,
			String style, String picturePath, Stretch scale, HAlign halign,
			VAlign valign, boolean canMove ) throws WidgetException
	{
		super( true, key, app, WidgetType.WPICTURE, callbackMask, width, height,
				typeID, isVisible, isEnabled, listener, imageMask, style );
		scale( scale );
		setAlignment( halign, valign );
		setMove( canMove );
		// The picture is set last, after scale, alignment and movement have been sent.
		setPicture( picturePath );
	}

	/**
	 * @param picture
	 *            Picture to display.<br>
	 *            It can be a relative path to a picture belonging to the
	 *            application or a full path to a picture on the device.
	 */
	public void setPicture( String picture )
	{
		// Null or empty clears the picture. REMOVE_PICTURE is sent every time, even when no
		// picture was set.
		if ( picture == null || picture.length() == 0 ) {
			_picture = null;
			if ( isNativeCallsEnabled() ) {
				_application.getMuiProxy().setIntegerProperty( _widgetKey,
						PropertyType.REMOVE_PICTURE.getValue(), 0 );
			}
			return;
		}
		if ( _picture != null && _picture.equals( picture ) ) {
			return;
		}
		// Stored even when native calls are disabled, so a later identical path is skipped.
		_picture = picture;
		if ( isNativeCallsEnabled() ) {
			// A leading '/' marks a full device path and is sent as PICTURE_WITH_PATH. Anything
			// else, such as "img/a.png", is sent as PICTURE.
			if ( picture.charAt( 0 ) == '/' ) {
				_application.getMuiProxy().setStringProperty( _widgetKey,
					PropertyType.PICTURE_WITH_PATH.getValue(), _picture );
			} else {
				_application.getMuiProxy().setStringProperty( _widgetKey,
						PropertyType.PICTURE.getValue(), _picture );
			}
		}
	}

	/**
	 * Set the scale mode for displaying the picture.<br>
	 * For more details on this please check @Stretch
	 */
	public void scale( Stretch scale )
	{
		if ( scale == null || scale == _scale ) {
			return;
		}

		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setIntegerProperty( _widgetKey,
					PropertyType.STRETCH.getValue(), scale.getValue() );
			// Stored only when native calls are enabled. Otherwise the same scale is sent again
			// once they are.
			_scale = scale;
		}
	}

	public void setAlignment( HAlign halign, VAlign valign )
	{
		if ( halign == null || valign == null )
			return;

		// Alignment is not stored, so every call reaches the native side.
		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setDispositionProperty( _widgetKey,
					PropertyType.DISPOSITION.getValue(), halign.getValue(),
					valign.getValue() );
		}
	}

	/**
	 * @param move
	 *            Defines whether the picture can be moved by user or not.
	 */
	public void setMove( boolean move )
	{
		if ( move == _canMove ) {
			return;
		}
		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setBooleanProperty( _widgetKey,
					PropertyType.ENABLE_MOVE.getValue(), move );
			// Stored only when native calls are enabled, as in scale.
			_canMove = move;
		}
	}

	/**
	 * @param ratio
	 *            The zoom ratio to apply on the picture. When > 1 the picture
	 *            is enlarged, and when < 1 it is reduced. Ratios <= 0 and a
	 *            ratio of 1 are ignored.
	 */
	public void zoom( float ratio )
	{
		if ( ratio <= 0. || ratio == 1. ) {
			return;
		}

		// The ratio is not stored, so each accepted call is sent on its own.
		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setFloatProperty( _widgetKey,
					PropertyType.ZOOM.getValue(), ratio );
		}
	}
}
