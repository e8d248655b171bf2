/*
 * Typed view of a sensor event, reading the key, status, values and timestamp entries from the
 * wrapped event data.
 */
package com.teldefen.drivers.sensors;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

public class SensorEventData extends EventData  {
    public int key = this.getIntValue("key");
    public int status = this.getIntValue("status");
    /**
     * Read with getBuffValue, unlike the three int fields; all four lookups run after
     * super(eventData) has returned.
     */
    public BuffRef values = this.getBuffValue("values");
    public int timestamp = this.getIntValue("timestamp");

    private static final SensorEventInfo _info = new SensorEventInfo();

    public SensorEventData(EventData eventData) {
        super(eventData);
    }
    
    public static EventInfo info() {
        return _info;
    }
}
