/*
 * Typed view of an SD card event whose four int fields are looked up by key in the wrapped event
 * data.
 */
package com.teldefen.drivers.sdcard;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class SDCardEventData extends EventData  {
    /**
     * Field initializers run after super(eventData) returns, so each lookup sees the state the
     * superclass constructor set up.
     */
    public int presence = this.getIntValue("presence");
    public int errors = this.getIntValue("errors");
    public int fixed_error = this.getIntValue("fixed_error");
    public int formatSuccess = this.getIntValue("formatSuccess");

    private static final SDCardEventInfo _info = new SDCardEventInfo();

    public SDCardEventData(EventData eventData) {
        super(eventData);
    }
    
    public static EventInfo info() {
        return _info;
    }
}
