/*
 * Publishes a user-component-started event with a timestamp and one integer count. set packs them
 * in the order getSignature names them, __storetime__ then count, which lets
 * UserComponentStartedEventData find the count.
 */
package com.teldefen.tools.cpnManager;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

public class UserComponentStartedEvent extends Event {

  public UserComponentStartedEvent(final Publisher publisher,
                                int seqNo,
                                boolean requestOldMessages) {
    super("UserComponentStartedEvent",
          "",
          publisher,
          29,
          seqNo,
          10,
          requestOldMessages);
  }

  public void checkFields() throws IncompatibleEventVersionException {
  }

  /**
   * Synchronized because the reset, the packing and the trigger all work on this instance's one
   * _packed buffer.
   */
  public synchronized int set(final int count) {
    _packed.resetData();
    _packed.pack(Time.getTime());
    _packed.pack(count);
    return super.trigger();
  }

  public BuffRef getSignature() {
    _packed.resetSignature();
    _packed.signPack("__storetime__");
    _packed.signPack("count");
    _packed.getSignature(_signature);
    return _signature;
  }
}
