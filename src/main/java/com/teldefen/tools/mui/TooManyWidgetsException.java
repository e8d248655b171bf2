/*
 * Widget exception that records the widget count when the limit was crossed; only code in this
 * package can create it.
 */
package com.teldefen.tools.mui;

public class TooManyWidgetsException
extends WidgetException
{
   private static final long serialVersionUID = 5483211767169793595L;

   private int _widgetCount = 0;

   TooManyWidgetsException(int widgetCount) {
      super("widget count limit crossed. (currently:"+widgetCount+" widgets)");
      _widgetCount = widgetCount;
   }

   public int getWidgetCount() {
      return _widgetCount;
   }
}
