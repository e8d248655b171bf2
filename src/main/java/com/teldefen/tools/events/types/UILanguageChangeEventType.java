/*
 * Carries a UI language change event as an EventData subclass with an empty signature list, and
 * returns its factory singleton.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class UILanguageChangeEventType extends EventData {
    
    static private final String[] event_sigs = {};
    
    public static String[] getSigs(){
       return event_sigs;
    }
    
    public UILanguageChangeEventType(EventData eventData) {
        super(eventData);
    }  

    @Override
    public EventFactory getFactory() {
        return UILanguageChangeEventTypeFactory.INSTANCE;
    }
}
