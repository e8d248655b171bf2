/*
 * Stateless singleton factory whose create builds a TaskDisplayEventType from the EventData it is
 * passed.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class TaskDisplayEventTypeFactory implements EventFactory {

    public static final TaskDisplayEventTypeFactory INSTANCE = new TaskDisplayEventTypeFactory();
    
    @Override
    public EventData create(EventData e) {  return new TaskDisplayEventType(e); }
    
    /**
     * Fixed name equal to this factory's simple class name.
     */
    @Override
    public String getName() {   return "TaskDisplayEventTypeFactory"; }

    private TaskDisplayEventTypeFactory() {}
    
}
