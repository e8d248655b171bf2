package com.teldefen.services.adminProtocol;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

/** 
 * com.teldefen.services.adminProtocol.AdminProtocolAnswerEvent is the AdminProtocolAnswerEvent event class.
 * It can be used to publish and subscribe to AdminProtocolAnswerEvent events.
 * @ingroup adminProtocol
 */
public class AdminProtocolAnswerEvent extends Event {
  /**
   * The body is empty, so the checkFields call in Component.start always passes for this event.
   */
  public void checkFields() throws IncompatibleEventVersionException {
  }

  public AdminProtocolAnswerEvent(Publisher publisher, int maxSize, boolean friendBufferUsed) {
    // The type string is empty, matching AdminProtocolAnswerEventInfo.getType().
    super("AdminProtocolAnswerEvent", "", publisher, 55, maxSize, 65558, friendBufferUsed);
  }

    /**
     * Trigger the event. The current time is packed first.
     * @param key Transport key.
     * @param id Packet Id.
     * @param counter Packet counter.
     * @param data Asciiz string, answer.
     * @return The result of the trigger.
     */
    public synchronized int set(int key, int id, int counter, String data) {
      // Clears the previous payload so each trigger carries only this call's fields. The method is
      // synchronized because _packed is shared between callers.
      _packed.resetData();
      // Pack order must follow the signature order in getSignature. The time comes first, matching
      // "__storetime__".
      _packed.pack(Time.getTime());
      _packed.pack(key);
      _packed.pack(id);
      _packed.pack(counter);
      _packed.pack(data);
      return super.trigger();
    }
  public BuffRef getSignature() {
      // These names must keep the same order as the packs in set. AdminProtocolAnswerEventData
      // reads the fields by these names.
      _packed.resetSignature();
      _packed.signPack("__storetime__");
      _packed.signPack("key");
      _packed.signPack("id");
      _packed.signPack("counter");
      _packed.signPack("data");
      _packed.getSignature(_signature);
      return _signature;
  }
}
