/*
 * Typed view of a text edit event that carries the app and widget keys, the edited text as a
 * BuffRef and a sync id. All four are read from the wrapped EventData right after the superclass
 * constructor runs.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

public class MuiTextEditEventData
extends EventData
{
   private final static MuiTextEditEventInfo _info = new MuiTextEditEventInfo();

   public int appKey = getIntValue("appKey");
   public int widgetKey = getIntValue("widgetKey");
   public BuffRef text = getBuffValue("text");
   public int syncId = getIntValue("syncId");

   public MuiTextEditEventData(EventData eventData) {
      super(eventData);
   }

   public static EventInfo info() {
      return _info;
   }
}
