/*
 * Singleton factory that turns a generic EventData into a MuiSwitcherEventData; the private
 * constructor keeps INSTANCE the only instance, and the info class hands it out.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class MuiSwitcherEventFactory
implements EventFactory
{
   public final static MuiSwitcherEventFactory INSTANCE = new MuiSwitcherEventFactory();

   private MuiSwitcherEventFactory() {
   }

   public EventData create(EventData eventData) {
      return new MuiSwitcherEventData(eventData);
   }

   public String getName() {
      return "MuiSwitcherEventFactory";
   }
}
