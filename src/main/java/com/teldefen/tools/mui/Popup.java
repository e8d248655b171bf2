/*
 * Base class for a full-screen popup. The constructor sizes a root free panel to the full format
 * that the Mui proxy reports and registers this popup with the application under the panel's key.
 * show and hide then toggle visibility through the proxy using the timeout given at construction.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.std.IntRef;

public abstract class Popup
{
   protected Application _application = null;
   protected WFreePanel _rootPanel = null;
   private int _timeout = 0;

   protected Popup(int key, Application app, int timeout)
   throws WidgetException {
      _application = app;
      _timeout = timeout;

      IntRef width = new IntRef(0);
      IntRef height = new IntRef(0);
      // The proxy writes the full-format size into the two IntRef holders, which then size the
      // root panel.
      _application.getMuiProxy().getFormatSize(Mui.Format.FORMAT_FULL.getValue(), width, height);
      _rootPanel = new WFreePanel(key, app, width.value, height.value, 0, true, true, null,
                                  0, null, null, false, null, true);
      _application.registerPopup(_rootPanel.getKey(), this);
   }

   public void show() {
      _application.getMuiProxy().setPopup(_rootPanel.getKey(), true, _timeout);
   }

   public void hide() {
      _application.getMuiProxy().setPopup(_rootPanel.getKey(), false, _timeout);
   }

   protected WPanel getRootPanel() {
      return _rootPanel;
   }

   protected abstract void visibleStateCallback(boolean visible);

}
