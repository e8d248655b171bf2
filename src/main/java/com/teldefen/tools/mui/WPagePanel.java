package com.teldefen.tools.mui;

import java.util.Iterator;
import java.util.LinkedList;

import com.teldefen.tools.mui.Mui.Orientation;
import com.teldefen.tools.mui.Mui.PropertyType;
import com.teldefen.tools.mui.Mui.WidgetType;

/**
 * Panel whose children sit on pages at given coordinates. Java keeps only the membership list;
 * page, position and display index are held only on the native side.
 */
public class WPagePanel extends WParent
{
	private LinkedList<Widget>	_widgets			= new LinkedList<Widget>();
	private static final String	SEPARATOR			= "#"; //$NON-NLS-1$
	/**
	 * Starts true, so the constructor sends ENABLE_MOVE only when movement is disallowed.
	 */
	private boolean				_allowUserMovement	= true;

	/**
	 * Constructor
	 */
	public WPagePanel( int key, Application app, int width,
			int height, int typeID, boolean isVisible, boolean isEnabled,
			CallbackListener listener, int callbackMask, String imageMask,
			String style, Orientation orientation, boolean allowUserMove )
			throws WidgetException
	{
		super( true, key, app, WidgetType.WPAGE_PANEL, callbackMask, width,
				height, typeID, isVisible, isEnabled, listener, imageMask,
				style );

		if ( isNativeCallsEnabled() ) {
			app.getMuiProxy().setIntegerProperty( _widgetKey,
					PropertyType.ORIENTATION.getValue(), orientation.getValue() );
		}

		setAllowUserMovement( allowUserMove );
	}

	/**
	 * Add a new widget to the wpanel
	 * 
	 * @param pageIndex
	 *            page on which new elem should be added
	 * @param widget
	 *            new widget to add
	 */
	public boolean addWidget( int pageIndex, Widget widget, int x, int y )
	{
		// Passes -1 as the display index, and the native side decides what it means.
		return addWidget( pageIndex, widget, x, y, -1 );
	}

	/**
	 * Add a new widget to the wpanel
	 * 
	 * @param pageIndex
	 *            page on which new elem should be added
	 * @param widget
	 *            new widget to add
	 * @param displayIndex
	 *            display index passed to the native side
	 */
	public synchronized boolean addWidget( int pageIndex, Widget widget,
			int x, int y, int displayIndex )
	{
		// Adding a widget that is already here is refused, so the list never holds duplicates.
		if ( _widgets.contains( widget ) ) {
			return false;
		}

		// A widget has a single parent, so it is removed from its previous container before being
		// linked here.
		if ( widget.getParent() != null ) {
			System.err
					.println( "WPagePanel::addWidget: widget moved from previous parent" ); //$NON-NLS-1$
			widget.getParent().removeWidget( widget );
		}

		// Always appended whatever the page. The Java order is insertion order, not page or
		// display order.
		_widgets.addLast( widget );
		widget.setParent( this );

		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().addSubWidgetInWPagePanel( getKey(),
					widget.getKey(), pageIndex, x, y, displayIndex );
		}
		return true;
	}

	/**
	 * Allow to set the current displayed page.<br>
	 * Pages are indexed from 0.
	 * 
	 * @param pageIndex
	 *            Index of the page to display.
	 */
	public void setPage( int pageIndex, boolean withAnimation )
	{
		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setIntegerProperty( _widgetKey,
					withAnimation ? PropertyType.SET_PAGE_WITH_ANIMATION.getValue() : PropertyType.SET_PAGE.getValue(), pageIndex );
		}
	}

	/**
	 * Go to the next page
	 * 
	 * @param withAnimation
	 *            play an animation when changing page
	 */
	public void goToNextPage( boolean withAnimation )
	{
		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setBooleanProperty( _widgetKey,
					PropertyType.GO_TO_NEXT_PAGE.getValue(), withAnimation );
		}
	}

	/**
	 * Go to the previous page
	 * 
	 * @param withAnimation
	 *            play an animation when changing page
	 */
	public void goToPreviousPage( boolean withAnimation )
	{
		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setBooleanProperty( _widgetKey,
					PropertyType.GO_TO_PREVIOUS_PAGE.getValue(), withAnimation );
		}
	}

	/**
	 * Go to the first page (index = 0)
	 * 
	 * @param withAnimation
	 *            play an animation when changing page
	 */
	public void goToFirstPage( boolean withAnimation )
	{
		setPage( 0, withAnimation );
	}

	/**
	 * Go to the last page
	 * 
	 * @param withAnimation
	 *            play an animation when changing page
	 */
	public void goToLastPage( boolean withAnimation )
	{
		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setBooleanProperty( _widgetKey,
					PropertyType.GO_TO_LAST_PAGE.getValue(), withAnimation );
		}
	}

	/**
	 * Change the style of the pages indicators
	 * 
	 * @param selectedPageStyle
	 * @param unselectedPageStyle
	 */
	public void setPagesIndicatorsStyles( String selectedPageStyle,
			String unselectedPageStyle )
	{
		// Both styles are required because the native side receives them as one string,
		// "selected#unselected". For example, "on" and "off" are sent as "on#off".
		if ( unselectedPageStyle == null || unselectedPageStyle.isEmpty()
				|| selectedPageStyle == null || selectedPageStyle.isEmpty() ) {
			System.err
					.println( "[JAVA] WPagePanel.setPagesIndicatorsStyle styles can't be null or empty!" ); //$NON-NLS-1$
			return;
		}

		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setStringProperty( _widgetKey,
					PropertyType.SET_PAGES_INDICATORS_STYLES.getValue(), new StringBuilder().append(
							selectedPageStyle ).append( SEPARATOR ).append(
							unselectedPageStyle ).toString() );
		}
	}

	/**
	 * Allow the user to move the widget to a new position
	 * 
	 * @param can
	 */
	public synchronized void setAllowUserMovement( boolean can )
	{
		if ( can == _allowUserMovement ) {
			return;
		}

		_allowUserMovement = can;

		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setBooleanProperty( _widgetKey,
					PropertyType.ENABLE_MOVE.getValue(), can );
		}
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

	/**
	 * Remove Page Widget from given index
	 * 
	 * @param index
	 */
	public void removePage( int index )
	{
		// Acts only on the native side. Widgets on that page stay in _widgets with this panel as
		// their parent.
		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setIntegerProperty( _widgetKey,
					PropertyType.REMOVE_ELEMENT.getValue(), index );
		}
	}

	/**
	 * Remove all widgets added to the wpanel
	 */
	public synchronized LinkedList<Widget> removeAll()
	{
		Iterator<Widget> it = _widgets.iterator();

		while ( it.hasNext() ) {
			Widget widget = it.next();
			widget.setParent( null );
		}

		// Returns a copy of the former children with their parents cleared. The native side gets a
		// single REMOVE_ALL.
		LinkedList<Widget> res = new LinkedList<Widget>( _widgets );
		_widgets.clear();

		if ( isNativeCallsEnabled() ) {
			_application.getMuiProxy().setIntegerProperty( _widgetKey,
					PropertyType.REMOVE_ALL.getValue(), 0 );
		}

		return res;
	}

	@Override
	void deleteWidget()
	{
		// Deleting the panel detaches its children. It does not delete them.
		removeAll();
	}
}
