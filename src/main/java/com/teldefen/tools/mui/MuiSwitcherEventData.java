/*
 * Wraps a generic EventData as the switcher event, exposing its displayType entry as an int field
 * and returning one shared EventInfo describer.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class MuiSwitcherEventData
extends EventData
{
   private final static MuiSwitcherEventInfo _info = new MuiSwitcherEventInfo();

   public int displayType = getIntValue("displayType");

   public MuiSwitcherEventData(EventData eventData) {
      super(eventData);
   }

   public static EventInfo info() {
      return _info;
   }
}
