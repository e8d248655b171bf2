/*
 * Checks the dispatch path end to end. A filtered listen delivers only matching events, built as
 * their typed class. Events with the same name from two publishers reach only their own listener.
 * A Subscriber configured with a past-event count receives an event raised before it subscribed.
 */
package com.teldefen.tools.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.teldefen.stubs.Events;
import com.teldefen.tools.config.ConfigChangeEventData;
import com.teldefen.tools.cpnManager.ComponentStartingEvent;
import com.teldefen.tools.cpnManager.ComponentStartingEventData;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;

public class EventDispatcherTest {

    @Test
    public void triggeredEventReachesListenerTypedAndFiltered() throws Exception {
        LinkedBlockingQueue<EventData> received = new LinkedBlockingQueue<>();
        EventDispatcher dispatcher = new EventDispatcher("EventDispatcherTest");
        // The filter keeps only events whose status is 2.
        EventID id = dispatcher.listen(ComponentStartingEventData.info(), new EventFilter().put("status", 2));
        assertTrue(dispatcher.registerListener((data, remaining, missed) -> received.add(data), id));
        assertTrue(dispatcher.startProcess());

        ComponentStartingEvent event = new ComponentStartingEvent(new Publisher("com.teldefen.tools.cpnManager"), 20, false);
        // The first event has status 1 and must not reach the listener; the second has status 2.
        assertEquals(0, event.set("skipped", "cat", 1, 10, 1, 2, 0, 0, 2));
        assertEquals(1, event.set("com.teldefen.services.x", "MD Internal Application", 2, 30, 4, 5, 6, 7, 8));

        // The cast works only if the factory from ComponentStartingEventData.info() built the
        // delivered event.
        ComponentStartingEventData data = (ComponentStartingEventData) received.poll(5, TimeUnit.SECONDS);
        assertEquals("com.teldefen.services.x", data.cpn.toString());
        assertEquals("MD Internal Application", data.category.toString());
        assertEquals(2, data.status);
        assertEquals(30, data.duration);
        assertEquals(8, data.notYetStarted);
        // Compares only the event part of the ids.
        assertEquals(id.getEvent(), data.getID().getEvent());
        // Nothing else arrives, so the status-1 event was filtered out.
        assertNull(received.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void sameEventOfAnotherPublisherGoesToItsOwnListener() throws Exception {
        LinkedBlockingQueue<EventData> jbinaryGate = new LinkedBlockingQueue<>();
        LinkedBlockingQueue<EventData> binaryGate = new LinkedBlockingQueue<>();
        EventDispatcher dispatcher = new EventDispatcher("EventDispatcherTest.gates");
        // The two infos come from different packages. The raised event names the jbinaryGate
        // publisher, so only the first listener may get it.
        dispatcher.registerListener((data, remaining, missed) -> jbinaryGate.add(data),
                dispatcher.listen(com.teldefen.services.jbinaryGate.BinaryGateConnectionStatusEventData.info(), null));
        dispatcher.registerListener((data, remaining, missed) -> binaryGate.add(data),
                dispatcher.listen(com.teldefen.services.binaryGate.BinaryGateConnectionStatusEventData.info(), null));
        dispatcher.startProcess();

        Events.raise("com.teldefen.services.jbinaryGate", "BinaryGateConnectionStatusEvent", "status", true);
        // instanceof also proves the jbinaryGate factory was used, since both classes share a
        // simple name.
        assertTrue(jbinaryGate.poll(5, TimeUnit.SECONDS) instanceof com.teldefen.services.jbinaryGate.BinaryGateConnectionStatusEventData);
        assertNull(binaryGate.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void deviceEventReachesSubscriberWithPastEvents() {
        MDKey key = new MDKey("config://com::teldefen::tools::cpnManager/timeout");
        // Raised before any subscriber exists, so it can only arrive as a past event.
        Events.raise("com.teldefen.tools.config", "ConfigChangeEvent", "key", key);

        Subscriber subscriber = new Subscriber("EventDispatcherTest.subscriber");
        // The count of 1 in the configuration lets the earlier event be delivered; the filter
        // matches on the same key.
        EventConfiguration config = new EventConfiguration(null, 1, new EventFilter().put("key", new MDKey[] {key}));
        subscriber.listen(ConfigChangeEventData.info(), config);

        EventData data = subscriber.waitEvent(new IntRef(), new IntRef(), 2000);
        assertEquals("ConfigChangeEvent", data.getEventName());
        assertEquals(key, new ConfigChangeEventData(data).key);
        // A second read finds nothing, so the past event is delivered once.
        assertNull(subscriber.checkEvent(new IntRef(), new IntRef()));
    }
}
