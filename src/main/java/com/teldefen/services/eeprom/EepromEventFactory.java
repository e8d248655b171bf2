/*
 * Singleton factory that turns generic event data into EepromEventData; the private constructor
 * leaves INSTANCE as the only object.
 */
package com.teldefen.services.eeprom;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class EepromEventFactory implements EventFactory {
   
   private EepromEventFactory() {}
   public static final EepromEventFactory INSTANCE = new EepromEventFactory();
    
    public EventData create( EventData e) {
    	return new EepromEventData(e);
    } public String getName() {
       return "EepromEventFactory";
    }
}
