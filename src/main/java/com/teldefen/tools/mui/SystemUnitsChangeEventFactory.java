/*
 * Singleton factory that turns a generic EventData into a SystemUnitsChangeEventData; the private
 * constructor keeps INSTANCE the only instance, and the info class returns it.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SystemUnitsChangeEventFactory
implements EventFactory
{
   public final static SystemUnitsChangeEventFactory INSTANCE = new SystemUnitsChangeEventFactory();

   private SystemUnitsChangeEventFactory() {
   }

   public EventData create(EventData eventData) {
      return new SystemUnitsChangeEventData(eventData);
   }

   public String getName() {
      return "SystemUnitsChangeEventFactory";
   }
}
