/*
 * Publishes a configuration-change event holding only a timestamp and one MDKey. set packs both
 * into the shared buffer and triggers it, and getSignature names them in that same order.
 */
package com.teldefen.tools.cpnManager;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.sys.Time;

public class CpnConfigChangeEvent extends Event {

  public CpnConfigChangeEvent(final Publisher publisher,
                                int seqNo,
                                boolean requestOldMessages) {
    super("CpnConfigChangeEvent",
          "",
          publisher,
          27,
          seqNo,
          270,
          requestOldMessages);
  }

  public void checkFields() throws IncompatibleEventVersionException {
  }

  /**
   * Synchronized so concurrent callers cannot interleave resets and packs on the single _packed
   * buffer. The result is trigger's return value.
   */
  public synchronized int set(final MDKey        key) {
    _packed.resetData();
    _packed.pack(Time.getTime());
    _packed.pack(key);
    return super.trigger();
  }

  public BuffRef getSignature() {
    _packed.resetSignature();
    _packed.signPack("__storetime__");
    _packed.signPack("key"         );
    _packed.getSignature(_signature);
    return _signature;
  }
}
