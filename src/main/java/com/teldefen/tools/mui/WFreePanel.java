package com.teldefen.tools.mui;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Panel that places children at explicit coordinates. _widgets lists the children added through
 * this class, and each of them has this panel as parent.
 */
public class WFreePanel extends WPanel
{
    public WFreePanel(int key, Application app, int width, int height, int typeID, boolean isVisible, boolean isEnabled, CallbackListener listener, int callbackMask, String imageMask, String style, boolean enableLifter, String lifterStyle, boolean allowUserMove) throws WidgetException 
    {
        super(true, key, app, Mui.WidgetType.WFREE_PANEL, callbackMask, width, height, typeID, isVisible, isEnabled, listener, imageMask, style, enableLifter, lifterStyle);       
        // Movement starts allowed, so passing true here sends nothing to the library.
        setAllowUserMovement(allowUserMove);
    }

    /**
     * Wraps a widget that already exists natively. It passes false to the superclass, then enables
     * native calls itself and shows the panel directly.
     */
    WFreePanel(Application app, int widgetKey, int width, int height, int typeID, CallbackListener listener, String imageMask) throws WidgetException
    {
        super(false, widgetKey, app, Mui.WidgetType.WFREE_PANEL, 0, width, height, typeID, true, true, listener, imageMask, null, false, null);
        enableNativeCalls(true);
        _application.getMuiProxy().setBooleanProperty(_widgetKey, Mui.PropertyType.SET_VISIBLE.getValue(), true);
    }

    protected LinkedList<Widget> _widgets = new LinkedList<>();
    private boolean _allowUserMovement = true;

   /**
    * Used to add a widget at the given coordinates
    * @param widget the widget to add
    * @param x the x coordinate
    * @param y the y coordinate
    * @return true if widget added 
    */
    public boolean addWidget(Widget widget, int x, int y)
    {
        // These overloads pass -1 as the display index.
        return addWidget(widget, x, y, true, -1);
    }

    public synchronized void setAllowUserMovement(boolean status)
    {
        // Only a real change reaches the library, which keeps repeated calls cheap.
        if(status == this._allowUserMovement)
            return;

        this._allowUserMovement = status;
        if(isNativeCallsEnabled())
            _application.getMuiProxy().setBooleanProperty(_widgetKey, Mui.PropertyType.ENABLE_MOVE.getValue(), status);
    }

    public boolean addWidget(Widget widget, int x, int y, int displayIndex)
    {
        return addWidget(widget, x, y, true, displayIndex);
    }

    public boolean addWidget(Widget widget, int x, int y, boolean notify)
    {
        return addWidget(widget, x, y, notify, -1);
    }
    
   /**
    * Used to add a widget in hold and tell the library to use it s coordonnate  
    * @param widget the widget to add
    * @param x the x coordonate in the library
    * @param y the y coordonate in the library
    * @return true if widget added
    */
    public synchronized boolean addWidget(Widget widget, int x, int y, boolean notify, int displayIndex)
    {
        // A widget already held is rejected, and nothing is sent again.
        if(_widgets.contains(widget))
            return false;

        // Detaching from the old parent first means a widget is never listed by two panels.
        if(widget.getParent() != null)
        {
            System.err.println("WFreePanel::addWidget: widget moved from previous parent");
            widget.getParent().removeWidget(widget);
        }
        _widgets.addLast(widget);
        widget.setParent(this);
        // With notify false, only the Java list and parent change and the library is not told
        // about the widget.
        if(isNativeCallsEnabled() && notify)
        {
            _application.getMuiProxy().addSubWidgetInWFreePanel(this.getKey(), widget.getKey(), x, y, displayIndex);
        }
        return true;
    }

    public synchronized boolean moveWidget(Widget widget, int x, int y)
    {
        // Coordinates are not stored here. A move only reaches the library, and only for a widget
        // this panel holds.
        if(!_widgets.contains(widget))
        {
            System.err.println("WFreePanel::moveWidget: widget not in the FreePanel");
            return false;
        }
        if(isNativeCallsEnabled())
            _application.getMuiProxy().moveSubWidgetInWFreePanel(this.getKey(), widget.getKey(), x, y);

        return true;
    }

   /**
    * Used to remove a widget in hold
    * @param widget
    * @return true if the widget was remove
    */
    @Override
    public synchronized boolean removeWidget(Widget widget)
    {
        if(!_widgets.contains(widget))
            return false;

        _widgets.remove(widget);
        widget.setParent(null);
        if(isNativeCallsEnabled())
            _application.getMuiProxy().removeWidget(this.getKey(), widget.getKey());

        return true;
    }

   /**
    * Used to remove all widgets from the panel
    * @return the list of removed widgets
    */
    public synchronized LinkedList<Widget> removeAll()
    {
        // Parents are cleared before the copy, so the returned widgets can be added elsewhere
        // right away.
        Iterator<Widget> it = _widgets.iterator();
        while(it.hasNext())
        {
            Widget widget = it.next();
            widget.setParent(null);
        }

        LinkedList<Widget> res = new LinkedList<Widget>(_widgets);
        _widgets.clear();
        if(isNativeCallsEnabled())
            _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.REMOVE_ALL.getValue(), 0);

        return res;
    }

    @Override
    void deleteWidget()
    {
    //Intentionally does nothing
    }
}
