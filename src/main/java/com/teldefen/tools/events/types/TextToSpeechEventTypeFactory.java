/*
 * Provides one shared factory that builds a new TextToSpeechEventType from a parent EventData on
 * each create call, and reports a fixed name.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class TextToSpeechEventTypeFactory implements EventFactory {

  /**
   * This is the only instance, since the constructor is private; TextToSpeechEventType.getFactory
   * returns this same object.
   */
  public final static TextToSpeechEventTypeFactory INSTANCE = new TextToSpeechEventTypeFactory();

  private TextToSpeechEventTypeFactory() {
  }

  @Override
  public EventData create(final EventData parent) {
    return new TextToSpeechEventType(parent);
  }

  @Override
  public String getName() {
    return "TextToSpeechEventTypeFactory";
  }
}
