/*
 * Singleton factory turning generic event data into AreaListChangeEventData; the private
 * constructor leaves INSTANCE as the only object.
 */
package com.teldefen.services.geoFencing;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class AreaListChangeEventFactory implements EventFactory {
   
   private AreaListChangeEventFactory() {}
   public static final AreaListChangeEventFactory INSTANCE = new AreaListChangeEventFactory();
    
    public EventData create( EventData e) {
    	return new AreaListChangeEventData(e);
    }
    public String getName() {
       return "AreaListChangeEventFactory";
    }
}
