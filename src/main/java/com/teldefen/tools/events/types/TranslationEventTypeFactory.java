/*
 * Provides one shared factory that builds a new TranslationEventType from a parent EventData on
 * each create call, and reports a fixed name.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class TranslationEventTypeFactory implements EventFactory {

  /**
   * This is the only instance, since the constructor is private; TranslationEventType.getFactory
   * returns this same object.
   */
  public final static TranslationEventTypeFactory INSTANCE = new TranslationEventTypeFactory();

  private TranslationEventTypeFactory() {
  }

  @Override
  public EventData create(final EventData parent) {
    return new TranslationEventType(parent);
  }

  @Override
  public String getName() {
    return "TranslationEventTypeFactory";
  }
}
