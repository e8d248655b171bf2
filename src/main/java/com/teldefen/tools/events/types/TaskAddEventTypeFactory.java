/*
 * Stateless singleton whose create turns a generic EventData into a TaskAddEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class TaskAddEventTypeFactory implements EventFactory {

    public static final TaskAddEventTypeFactory INSTANCE = new TaskAddEventTypeFactory();
    
    @Override
    public EventData create(EventData e) {  return new TaskAddEventType(e); }
    
    @Override
    public String getName() {   return "TaskAddEventTypeFactory"; }

    /**
     * Private, so other classes share INSTANCE.
     */
    private TaskAddEventTypeFactory() {}
    
}
