package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/**
 * Describes PopupVisibleStateEvent under the mui publisher; getFactory hands out the shared
 * factory singleton.
 */
public class PopupVisibleStateEventInfo
implements EventInfo
{
   public String getEvent() {
      return "PopupVisibleStateEvent";
   }

   public String getType() {
      return "";
   }

   public String getPublisher() {
      return "com.teldefen.tools.mui";
   }

   public EventFactory getFactory() {
      return PopupVisibleStateEventFactory.INSTANCE;
   }
}
