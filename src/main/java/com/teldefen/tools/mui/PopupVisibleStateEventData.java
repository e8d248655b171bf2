package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class PopupVisibleStateEventData
extends EventData
{
   private final static PopupVisibleStateEventInfo _info = new PopupVisibleStateEventInfo();

   /**
    * The field initializers run after super(eventData), so each value comes from the wrapped event
    * data.
    */
   public int appKey = getIntValue("appKey");
   public int popupKey = getIntValue("popupKey");
   public int state = getIntValue("state");

   public PopupVisibleStateEventData(EventData eventData) {
      super(eventData);
   }

   public static EventInfo info() {
      return _info;
   }
}
