/*
 * Supplies one shared factory whose create call builds a new TaskSearchEventType from the given
 * parent EventData.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class TaskSearchEventTypeFactory implements EventFactory {

  /**
   * This is the only instance, because the constructor is private; callers reach the factory
   * through this field.
   */
  public final static TaskSearchEventTypeFactory INSTANCE = new TaskSearchEventTypeFactory();

  private TaskSearchEventTypeFactory() {
  }

  @Override
  public EventData create(final EventData parent) {
    return new TaskSearchEventType(parent);
  }

  @Override
  public String getName() {
    return "TaskSearchEventTypeFactory";
  }
}
