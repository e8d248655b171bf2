/*
 * Defines a text-to-speech event type that has no signatures and reports the shared text-to-speech
 * factory as its creator.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class TextToSpeechEventType extends EventData {

  /**
   * This array is empty, so getSigs hands callers zero entries.
   */
  private final static String[] event_sigs = {};

  public static String[] getSigs() {
    return event_sigs;
  }

  public TextToSpeechEventType(EventData parent) {
    super(parent);
  }

  @Override
  public EventFactory getFactory() {
    return TextToSpeechEventTypeFactory.INSTANCE;
  }
}
