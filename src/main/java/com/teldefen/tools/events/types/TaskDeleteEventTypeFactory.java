/*
 * Singleton factory that wraps each EventData given to create in a new TaskDeleteEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class TaskDeleteEventTypeFactory implements EventFactory {

    public static final TaskDeleteEventTypeFactory INSTANCE = new TaskDeleteEventTypeFactory();
    
    @Override
    public EventData create(EventData e) {  return new TaskDeleteEventType(e); }
    
    @Override
    public String getName() {   return "TaskDeleteEventTypeFactory"; }

    /**
     * Private, so INSTANCE is how other classes obtain this factory.
     */
    private TaskDeleteEventTypeFactory() {}
    
}
