/*
 * Describes the text edit event by its name and package publisher, and links it to its singleton
 * factory.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class MuiTextEditEventInfo
implements EventInfo
{
   public String getEvent() {
      return "MuiTextEditEvent";
   }

   public String getType() {
      return "";
   }

   public String getPublisher() {
      return "com.teldefen.tools.mui";
   }

   public EventFactory getFactory() {
      return MuiTextEditEventFactory.INSTANCE;
   }
}
