/*
 * Publishes a component-starting event that carries a component name, its category and seven
 * integer counters, all preceded by the current time. set fills this instance's _packed buffer and
 * fires it through the inherited trigger. getSignature lists the field names in the same order,
 * starting with __storetime__. ComponentStartingEventData uses those names to read the values
 * back.
 */
package com.teldefen.tools.cpnManager;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

public class ComponentStartingEvent extends Event {

  /**
   * The event name and the empty type string passed here are the same ones
   * ComponentStartingEventInfo reports for this event.
   */
  public ComponentStartingEvent(final Publisher publisher,
                                int seqNo,
                                boolean requestOldMessages) {
    super("ComponentStartingEvent",
          "",
          publisher,
          132,
          seqNo,
          364,
          requestOldMessages);
  }

  public void checkFields() throws IncompatibleEventVersionException {
  }

  /**
   * Synchronized because every call resets and refills the one _packed buffer of this instance
   * before trigger runs, so two callers cannot mix their fields. Returns whatever trigger returns.
   * The pack order below matches the signPack order in getSignature position for position, so a
   * new field has to go in at the same place in both.
   */
  public synchronized int set(final String          cpn,
                              final String          category,
                              final int             status,
                              final int             duration,
                              final int             index,
                              final int             total,
                              final int             startedCpn,
                              final int             notStarted,
                              final int             notYetStarted) {
    _packed.resetData();
    _packed.pack(Time.getTime());
    _packed.pack(cpn);
    _packed.pack(category);
    _packed.pack(status);
    _packed.pack(duration);
    _packed.pack(index);
    _packed.pack(total);
    _packed.pack(startedCpn);
    _packed.pack(notStarted);
    _packed.pack(notYetStarted);
    return super.trigger();
  }

  public BuffRef getSignature() {
    _packed.resetSignature();
    _packed.signPack("__storetime__");
    _packed.signPack("cpn"         );
    _packed.signPack("category"    );
    _packed.signPack("status"      );
    _packed.signPack("duration"    );
    _packed.signPack("index"       );
    _packed.signPack("total"       );
    _packed.signPack("startedCpn"  );
    _packed.signPack("notStarted"  );
    _packed.signPack("notYetStarted");
    _packed.getSignature(_signature);
    return _signature;
  }
}
