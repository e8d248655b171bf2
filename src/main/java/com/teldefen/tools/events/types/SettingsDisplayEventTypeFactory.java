/*
 * Stateless singleton whose create turns a generic EventData into a SettingsDisplayEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SettingsDisplayEventTypeFactory implements EventFactory {

    public static final SettingsDisplayEventTypeFactory INSTANCE = new SettingsDisplayEventTypeFactory();
    
    @Override
    public EventData create(EventData e) {  return new SettingsDisplayEventType(e); }
    
    /**
     * Returns a fixed name that matches this factory's simple class name.
     */
    @Override
    public String getName() {   return "SettingsDisplayEventTypeFactory"; }

    private SettingsDisplayEventTypeFactory() {}
    
}
