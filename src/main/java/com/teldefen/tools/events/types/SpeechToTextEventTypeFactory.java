/*
 * Singleton whose create turns any EventData it is given into a new SpeechToTextEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SpeechToTextEventTypeFactory implements EventFactory {

    public static final SpeechToTextEventTypeFactory INSTANCE = new SpeechToTextEventTypeFactory();
    
    @Override
    public EventData create(EventData e) {  return new SpeechToTextEventType(e); }
    
    /**
     * Fixed name equal to this factory's simple class name.
     */
    @Override
    public String getName() {   return "SpeechToTextEventTypeFactory"; }

    private SpeechToTextEventTypeFactory() {}
    
}
