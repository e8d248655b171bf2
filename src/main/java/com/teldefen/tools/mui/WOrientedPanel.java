/*
 * Keeps an ordered list of child widgets for a native oriented panel and mirrors each change to
 * the native side through the application's Mui proxy, but only when native calls are enabled.
 * Each add or remove first updates the Java list and the child's parent link, then sends the
 * matching native call. Adding a widget that already has a parent detaches it from that parent
 * first, so a widget sits in one parent at a time. Alignment and user movement are cached so that
 * repeated values send nothing, while magnetism, blanks and scrolling are forwarded on every call.
 */
package com.teldefen.tools.mui;

import java.util.Iterator;
import java.util.LinkedList;

import com.teldefen.tools.mui.Mui.HAlign;
import com.teldefen.tools.mui.Mui.Orientation;
import com.teldefen.tools.mui.Mui.PropertyType;
import com.teldefen.tools.mui.Mui.VAlign;
import com.teldefen.tools.mui.Mui.WidgetType;

public class WOrientedPanel extends WPanel
{
	/**
	 * Java-side order of the children; an index in this list is the same index sent to the native
	 * panel.
	 */
	protected LinkedList<Widget>	_widgets	= new LinkedList<Widget>();
	private HAlign					_halign;
	private VAlign					_valign;

	/**
	 * Starts true, so the constructor's setAllowUserMovement(true) sends nothing and only false
	 * reaches the native side.
	 */
	private boolean					_allowUserMovement	= true;

	public WOrientedPanel( int key, Application app, int width, int height, int typeID, boolean isVisible,
			boolean isEnabled, CallbackListener listener, int callbackMask, String imageMask, String style,
			Orientation orientation, HAlign hAlign, VAlign vAlign, boolean enableLifter, String lifterStyle,
			boolean enableMagnetism, boolean allowBlanks, boolean allowUserMove ) throws WidgetException
	{
		super( true, key, app, WidgetType.WORIENTED_PANEL, callbackMask, width, height, typeID, isVisible, isEnabled,
				listener, imageMask, style, enableLifter, lifterStyle );

		if ( isNativeCallsEnabled() ) {
			app.getMuiProxy().setIntegerProperty( _widgetKey, PropertyType.ORIENTATION.getValue(), orientation.getValue() );
			app.getMuiProxy().setBooleanProperty( _widgetKey, PropertyType.ENABLE_MAGNETISM.getValue(), enableMagnetism );
			app.getMuiProxy().setBooleanProperty( _widgetKey, PropertyType.ALLOW_BLANKS.getValue(), allowBlanks );
		}

		// Both values are cached in setAlignments; here _halign is still null, so any non-null
		// pair is always sent.
		setAlignments( hAlign, vAlign );
		setAllowUserMovement( allowUserMove );
	}

	/**
	 * @param widget
	 * @param index
	 * @return true if widget was successfully added, false if already contained
	 */
	public synchronized boolean addWidget( Widget widget, int index )
	{
		return addWidget( widget, index, true );
	}

	public synchronized void setAllowUserMovement( boolean can )
	{
		if ( can == _allowUserMovement ) {
			return;
		}

		_allowUserMovement = can;

		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setBooleanProperty( _widgetKey, PropertyType.ENABLE_MOVE.getValue(), can );
		}
	}

	public synchronized void replaceWidget( int[] removedWidgetKeys, int[] addedWidgetKeys )
	{
		// Forwards only the keys; _widgets and the children's parent links are left unchanged.
		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().replaceWidget( _widgetKey, removedWidgetKeys, addedWidgetKeys );
		}
	}

	/**
	 * @param widget
	 * @param index
	 * @param callnative
	 * @return true if widget was successfully added, false if already contained
	 */
	public synchronized boolean addWidget( Widget widget, int index, boolean callnative )
	{
		// Uses equals, so a widget already in this panel is refused and its position does not
		// change.
		if ( _widgets.contains( widget ) ) {
			return false;
		}

		if ( widget.getParent() != null ) {
			System.err.println( "WFreePanel::addWidget: widget moved from previous parent" ); //$NON-NLS-1$
			// The old parent's removeWidget also sends its own native removal before the widget is
			// inserted here.
			widget.getParent().removeWidget( widget );
		}

		// if index > current number of widgets : widget is simply added at the end
		index = ( ( index > _widgets.size() ) ? _widgets.size() : index );
		// With 3 children, index 10 becomes 3 and the widget is appended; a negative index is not
		// clamped and LinkedList.add throws IndexOutOfBoundsException.
		_widgets.add( index, widget );
		widget.setParent( this );

		if ( isNativeCallsEnabled() && callnative ) {
			// Sends the clamped index, so the native order matches _widgets.
			_application.getMuiProxy().addSubWidgetInWOrientedPanel( getKey(), widget.getKey(), index );
		}
		return true;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public synchronized boolean removeWidget( Widget widget )
	{
		if ( !_widgets.contains( widget ) ) {
			return false;
		}

		_widgets.remove( widget );
		widget.setParent( null );

		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().removeWidget( getKey(), widget.getKey() );
		}
		return true;
	}

	public synchronized LinkedList<Widget> removeAll()
	{
		Iterator<Widget> it = _widgets.iterator();

		while ( it.hasNext() ) {
			Widget widget = it.next();
			widget.setParent( null );
		}

		// The copy is returned so the caller still holds the former children after the internal
		// list is cleared.
		LinkedList<Widget> res = new LinkedList<Widget>( _widgets );
		_widgets.clear();

		if ( isNativeCallsEnabled() ) {
			// A single REMOVE_ALL property, with 0 as its value, replaces one native removal per
			// child.
			_application.getMuiProxy().setIntegerProperty( _widgetKey, PropertyType.REMOVE_ALL.getValue(),
					0 );
		}

		return res;
	}

	public void scrollTo( int index, boolean withAnim )
	{
		if ( isNativeCallsEnabled() ) {
			if ( withAnim ) {
				_application.getMuiProxy().setIntegerProperty( _widgetKey, PropertyType.SCROLL_TO.getValue(), index );
			} else {
				// Kinetic scrolling is turned off only for this jump and is then set back to true,
				// whatever it was before.
				_application.getMuiProxy().setBooleanProperty( _widgetKey, PropertyType.ENABLE_KINETIC.getValue(), false );
				_application.getMuiProxy().setIntegerProperty( _widgetKey, PropertyType.SCROLL_TO.getValue(), index );
				_application.getMuiProxy().setBooleanProperty( _widgetKey, PropertyType.ENABLE_KINETIC.getValue(), true );
			}
		}
	}

	/**
	 * Add the widget at the end of the panel
	 * 
	 * @param widget
	 * @param callnative
	 */
	public synchronized void addWidget( Widget widget, boolean callnative )
	{
		addWidget( widget, _widgets.size(), callnative );
	}

	public synchronized void addWidget( Widget widget )
	{
		addWidget( widget, true );
	}

	/**
	 * @param halign
	 * @param valign
	 */
	public void setAlignments( HAlign halign, VAlign valign )
	{
		if ( halign == null || valign == null ) {
			return;
		}
		// Both arguments must differ from a non-null cached pair for the native call to be
		// skipped.
		if ( _halign != null && _valign != null && halign == _halign && valign == _valign ) {
			return;
		}

		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setDispositionProperty( _widgetKey, PropertyType.DISPOSITION.getValue(),
					halign.getValue(), valign.getValue() );
		}

		_halign = halign;
		_valign = valign;
	}

	public void setMagnetism( boolean ok )
	{
		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setBooleanProperty( _widgetKey, PropertyType.ENABLE_MAGNETISM.getValue(), ok );
		}
	}

	public void setAllowBlanks( boolean ok )
	{
		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setBooleanProperty( _widgetKey, PropertyType.ALLOW_BLANKS.getValue(), ok );
		}
	}

	@Override
	void deleteWidget()
	{
		// Detaches every child and clears the native panel when this panel is deleted.
		removeAll();
	}

}
