package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class PopupVisibleStateEventFactory
implements EventFactory
{
   public final static PopupVisibleStateEventFactory INSTANCE = new PopupVisibleStateEventFactory();

   private PopupVisibleStateEventFactory() {
   }

   /**
    * Wraps the generic data in the typed subclass; there is only one factory instance, because the
    * constructor is private.
    */
   public EventData create(EventData eventData) {
      return new PopupVisibleStateEventData(eventData);
   }

   public String getName() {
      return "PopupVisibleStateEventFactory";
   }
}
