/*
 * Typed view of a value change event: app key, widget key and the new int value, read from the
 * wrapped EventData right after the superclass constructor runs.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class MuiValueChangeEventData
extends EventData
{
   private final static MuiValueChangeEventInfo _info = new MuiValueChangeEventInfo();

   public int appKey = getIntValue("appKey");
   public int widgetKey = getIntValue("widgetKey");
   public int value = getIntValue("value");

   public MuiValueChangeEventData(EventData eventData) {
      super(eventData);
   }

   public static EventInfo info() {
      return _info;
    }
}
