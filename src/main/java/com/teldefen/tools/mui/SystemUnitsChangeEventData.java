/*
 * Typed view of a unit settings change. The length, speed, time, temperature, weight and volume
 * units are each read as an int from the wrapped EventData, right after the superclass constructor
 * runs. The code here gives no meaning to the int codes.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class SystemUnitsChangeEventData
extends EventData
{
   private final static SystemUnitsChangeEventInfo _info = new SystemUnitsChangeEventInfo();

   public int lengthUnit = getIntValue("lengthUnit");
   public int speedUnit = getIntValue("speedUnit");
   public int timeUnit = getIntValue("timeUnit");
   public int temperatureUnit = getIntValue("temperatureUnit");
   public int weightUnit = getIntValue("weightUnit");
   public int volumeUnit = getIntValue("volumeUnit");

   public SystemUnitsChangeEventData(EventData eventData) {
      super(eventData);
   }

   public static EventInfo info() {
      return _info;
    }
}
