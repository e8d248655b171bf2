/*
 * Publishes a software-started event whose only content is the time at which set was called. set
 * and getSignature each hold just that one __storetime__ entry, so the two stay aligned.
 */
package com.teldefen.tools.cpnManager;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

public class SoftwareStartedEvent extends Event {

  public SoftwareStartedEvent(final Publisher publisher,
                                int seqNo,
                                boolean requestOldMessages) {
    super("SoftwareStartedEvent",
          "",
          publisher,
          19,
          seqNo,
          5,
          requestOldMessages);
  }

  public void checkFields() throws IncompatibleEventVersionException {
  }

  /**
   * Synchronized so concurrent callers cannot interleave the reset, pack and trigger on the shared
   * buffer.
   */
  public synchronized int set() {
    _packed.resetData();
    _packed.pack(Time.getTime());
    return super.trigger();
  }

  public BuffRef getSignature() {
    _packed.resetSignature();
    _packed.signPack("__storetime__");
    _packed.getSignature(_signature);
    return _signature;
  }
}
