/*
 * Describes the value change event by its name and package publisher, and links it to the
 * singleton factory that builds its typed data.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class MuiValueChangeEventInfo
implements EventInfo
{
   public String getEvent() {
      return "MuiValueChangeEvent";
   }

   public String getType() {
      return "";
   }

   public String getPublisher() {
      return "com.teldefen.tools.mui";
   }

   public EventFactory getFactory() {
      return MuiValueChangeEventFactory.INSTANCE;
   }
}
