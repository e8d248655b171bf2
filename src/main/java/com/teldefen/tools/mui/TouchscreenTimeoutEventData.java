/*
 * Typed view of a touchscreen timeout event: its eventKey entry is read from the wrapped EventData
 * right after the superclass constructor runs.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class TouchscreenTimeoutEventData
extends EventData
{
   private final static TouchscreenTimeoutEventInfo _info = new TouchscreenTimeoutEventInfo();

   public int eventKey = getIntValue("eventKey");

   public TouchscreenTimeoutEventData(EventData eventData) {
      super(eventData);
   }

   public static EventInfo info() {
      return _info;
   }
}
