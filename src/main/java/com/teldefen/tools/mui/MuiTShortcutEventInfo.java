/*
 * Describes the shortcut event by its name and package publisher, and links it to the singleton
 * factory that builds MuiTShortcutEventData.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class MuiTShortcutEventInfo
implements EventInfo
{
   public String getEvent() {
      return "MuiTShortcutEvent";
   }

   public String getType() {
      return "";
   }

   public String getPublisher() {
      return "com.teldefen.tools.mui";
   }

   public EventFactory getFactory() {
      return MuiTShortcutEventFactory.INSTANCE;
   }
}
