package com.teldefen.services.jvm;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventInfo;

/**
 * Collects the events of one type, as a component's listener receives them.
 */
public final class Listen {

    private Listen() {
    }

    /** @return the events of this type published from now on (and the last one kept) */
    public static BlockingQueue<EventData> to(EventInfo info) {
        // Unbounded, so the dispatcher never blocks on a test that does not read its events.
        BlockingQueue<EventData> received = new LinkedBlockingQueue<>();
        // Each call gets its own dispatcher, named after the event, so listeners of different
        // tests do not share a queue.
        EventDispatcher dispatcher = new EventDispatcher("Listen." + info.getEvent());
        dispatcher.registerListener((data, remaining, missed) -> received.add(data), dispatcher.listen(info, null, null, 1));
        // Events are delivered only once processing starts, so this comes after the listener is
        // registered.
        dispatcher.startProcess();
        return received;
    }
}
