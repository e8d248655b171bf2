/*
 * Singleton factory whose create turns any EventData into a new TaskEditEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class TaskEditEventTypeFactory implements EventFactory {

    public static final TaskEditEventTypeFactory INSTANCE = new TaskEditEventTypeFactory();
    
    @Override
    public EventData create(EventData e) {  return new TaskEditEventType(e); }
    
    @Override
    public String getName() {   return "TaskEditEventTypeFactory"; }

    /**
     * Private, so other classes must reach this factory through INSTANCE.
     */
    private TaskEditEventTypeFactory() {}
    
}
