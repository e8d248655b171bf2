/*
 * Singleton factory that turns a generic EventData into a MuiTShortcutEventData; the private
 * constructor keeps INSTANCE the only instance, and the info class returns it.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class MuiTShortcutEventFactory
implements EventFactory
{
   public final static MuiTShortcutEventFactory INSTANCE = new MuiTShortcutEventFactory();

   private MuiTShortcutEventFactory() {
   }

   public EventData create(EventData eventData) {
      return new MuiTShortcutEventData(eventData);
   }

   public String getName() {
      return "MuiTShortcutEventFactory";
   }
}
