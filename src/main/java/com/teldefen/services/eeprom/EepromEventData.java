/*
 * Typed EEPROM event exposing its key and status as ints, plus one shared descriptor.
 */
package com.teldefen.services.eeprom;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class EepromEventData extends EventData {
	public EepromEventData( EventData e) {
        super(e);
    }
	/**
	 * Field initializers run after super(e), so these reads see the wrapped event's values.
	 */
	public int key = getIntValue( "key");
    public int status = getIntValue( "status");
    private static final EepromEventInfo _info = new EepromEventInfo();
    public static EventInfo info() {
        return _info;
    }
}
