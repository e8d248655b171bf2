/*
 * Singleton factory that turns a generic EventData into a MuiTextEditEventData; the private
 * constructor keeps INSTANCE the only instance, and the info class returns it.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class MuiTextEditEventFactory
implements EventFactory
{
   public final static MuiTextEditEventFactory INSTANCE = new MuiTextEditEventFactory();

   private MuiTextEditEventFactory() {
   }

   public EventData create(EventData eventData) {
      return new MuiTextEditEventData(eventData);
   }

   public String getName() {
      return "MuiTextEditEventFactory";
   }
}
