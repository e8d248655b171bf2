/*
 * Singleton factory that turns a generic EventData into a MuiValueChangeEventData; the private
 * constructor keeps INSTANCE the only instance, and the info class returns it.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class MuiValueChangeEventFactory
implements EventFactory
{
   public final static MuiValueChangeEventFactory INSTANCE = new MuiValueChangeEventFactory();

   private MuiValueChangeEventFactory() {
   }

   public EventData create(EventData eventData) {
      return new MuiValueChangeEventData(eventData);
   }

   public String getName() {
      return "MuiValueChangeEventFactory";
   }
}
