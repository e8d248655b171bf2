/*
 * Stand-in for the device: the event service (mdi_events_natives). Publishers and events get
 * short ids, subscribers a queue of event references, subscriptions a filter; the last events of
 * each type are kept for late subscribers. raise() publishes an event as the device itself does.
 */
package com.teldefen.stubs;

import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.EventPacker;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class Events {

    private static final int KEPT = 32;

    /** One published event. */
    private static final class Published {
        int cref;
        String publisher;
        String event;
        short publisherId;
        short eventId;
        int typeid;
        byte[] signature;
        byte[] data;
        Map<String, Object> values;
    }

    private static final class Subscription {
        String publisher;
        String event;
        Map<String, Object[]> filter;
    }

    private static final class Queue {
        final LinkedBlockingQueue<Integer> crefs = new LinkedBlockingQueue<>();
        final List<Subscription> subscriptions = new ArrayList<>();
    }

    private static final Map<String, Short> IDS = new HashMap<>();
    private static final Map<String, Integer> TYPE_IDS = new HashMap<>();
    private static final Map<Object, Queue> QUEUES = new IdentityHashMap<>();
    private static final Map<Integer, Map<String, Object[]>> FILTERS = new HashMap<>();
    private static final Map<String, Deque<Published>> KEPT_EVENTS = new HashMap<>();
    private static final Map<Integer, Published> EVENTS = new LinkedHashMap<Integer, Published>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, Published> eldest) {
            return size() > 10000;
        }
    };
    private static int lastRef;

    private Events() {
    }

    static void install() {
        String sub = "com.teldefen.tools.events.Subscriber.";
        Device.handle(sub + "_init", (self, a) -> queue(self));
        Device.handle(sub + "_release", (self, a) -> {
            synchronized (Events.class) {
                return QUEUES.remove(self);
            }
        });
        Device.handle(sub + "_listen", (self, a) -> listen(self, (String) a[0], (String) a[1], (Integer) a[2], (Integer) a[4]));
        Device.handle(sub + "unsubscribe", (self, a) -> {
            synchronized (Events.class) {
                return queue(self).subscriptions.removeIf(s -> s.event.equals(a[1])
                        && (a[0] == null || a[0].equals(s.publisher)));
            }
        });
        Device.handle(sub + "_waitEvent", (self, a) -> {
            Queue queue = queue(self);
            int timeout = (Integer) a[2];
            Integer cref = timeout <= 0 ? queue.crefs.take() : queue.crefs.poll(timeout, TimeUnit.MILLISECONDS);
            ((IntRef) a[0]).value = queue.crefs.size();
            return cref == null ? 0 : cref;
        });
        Device.handle(sub + "_checkEvent", (self, a) -> {
            Queue queue = queue(self);
            Integer cref = queue.crefs.poll();
            ((IntRef) a[0]).value = queue.crefs.size();
            return cref == null ? 0 : cref;
        });
        Device.handle("com.teldefen.tools.events.TypedEventController._getTypedEventId", (self, a) -> typeId((String) a[0]));
        Device.handle("com.teldefen.tools.events.Event._trigger", (self, a) -> publish((String) a[0], (String) a[1],
                (String) a[2], (byte[]) a[3], (byte[]) a[4], (Integer) a[5]));
        Device.handle("com.teldefen.tools.events.EventFilter._create", (self, a) -> {
            synchronized (Events.class) {
                FILTERS.put(++lastRef, new HashMap<>());
                return lastRef;
            }
        });
        Device.handle("com.teldefen.tools.events.EventFilter._put", (self, a) -> {
            synchronized (Events.class) {
                return FILTERS.get((Integer) a[0]).put((String) a[1], a[2] != null ? box((long[]) a[2]) : (Object[]) a[3]);
            }
        });
        String std = "com.teldefen.tools.events.StdEventData.";
        Device.handle(std + "_getPublisher", (self, a) -> event(a).publisher);
        Device.handle(std + "_getEventName", (self, a) -> event(a).event);
        Device.handle(std + "_getPublisherId", (self, a) -> event(a).publisherId);
        Device.handle(std + "_getEventId", (self, a) -> event(a).eventId);
        Device.handle(std + "_getTypeid", (self, a) -> event(a).typeid);
        Device.handle(std + "_getSignature", (self, a) -> event(a).signature);
        Device.handle(std + "_getData", (self, a) -> event(a).data);
    }

    /**
     * Publishes an event as the device does: fields and values alternate (Integer, Long, Float,
     * Boolean, String, MDKey or int[] values).
     * @return the number of subscribers it reached
     */
    public static int raise(String publisher, String event, Object... fieldsAndValues) {
        EventPacker packer = new EventPacker();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            packer.signPack((String) fieldsAndValues[i]);
            Object value = fieldsAndValues[i + 1];
            if (value instanceof Integer) {
                packer.pack((int) (Integer) value);
            } else if (value instanceof Long) {
                packer.pack((long) (Long) value);
            } else if (value instanceof Float) {
                packer.pack((float) (Float) value);
            } else if (value instanceof Boolean) {
                packer.pack((boolean) (Boolean) value);
            } else if (value instanceof MDKey) {
                packer.pack((MDKey) value);
            } else if (value instanceof int[]) {
                packer.pack((int[]) value);
            } else {
                packer.pack((String) value);
            }
        }
        return publish(publisher, event, "", packer.getSignatureBytes(), packer.getData(), KEPT);
    }

    private static synchronized Queue queue(Object subscriber) {
        return QUEUES.computeIfAbsent(subscriber, k -> new Queue());
    }

    private static synchronized short id(String name) {
        return IDS.computeIfAbsent(name, k -> (short) (IDS.size() + 1));
    }

    private static synchronized int typeId(String type) {
        return TYPE_IDS.computeIfAbsent(type, k -> TYPE_IDS.size() + 1);
    }

    private static synchronized Published event(Object[] args) {
        return EVENTS.get((Integer) args[0]);
    }

    private static Object[] box(long[] numbers) {
        Object[] boxed = new Object[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            boxed[i] = numbers[i];
        }
        return boxed;
    }

    private static synchronized EventID listen(Object subscriber, String publisher, String event, int filterRef, int oldEventCount) {
        Subscription subscription = new Subscription();
        subscription.publisher = publisher;
        subscription.event = event;
        subscription.filter = filterRef == 0 ? null : FILTERS.get(filterRef);
        Queue queue = queue(subscriber);
        queue.subscriptions.add(subscription);
        if (oldEventCount > 0) {
            List<Published> old = new ArrayList<>();
            for (Published p : KEPT_EVENTS.getOrDefault(event, new ArrayDeque<>())) {
                if (matches(subscription, p)) {
                    old.add(p);
                }
            }
            for (Published p : old.subList(Math.max(0, old.size() - oldEventCount), old.size())) {
                queue.crefs.add(p.cref);
            }
        }
        return new EventID(publisher == null ? 0 : id(publisher), id(event));
    }

    private static synchronized int publish(String publisher, String event, String type, byte[] signature, byte[] data, int keep) {
        Published p = new Published();
        p.cref = ++lastRef;
        p.publisher = publisher;
        p.event = event;
        p.publisherId = id(publisher);
        p.eventId = id(event);
        p.typeid = type == null || type.isEmpty() ? 0 : typeId(type);
        p.signature = signature;
        p.data = data;
        p.values = EventPacker.unpack(signature, data);
        EVENTS.put(p.cref, p);
        Deque<Published> kept = KEPT_EVENTS.computeIfAbsent(event, k -> new ArrayDeque<>());
        kept.addLast(p);
        while (kept.size() > Math.max(1, Math.min(keep, KEPT))) {
            kept.removeFirst();
        }
        int receivers = 0;
        for (Queue queue : QUEUES.values()) {
            for (Subscription s : queue.subscriptions) {
                if (matches(s, p)) {
                    queue.crefs.add(p.cref);
                    receivers++;
                    break;
                }
            }
        }
        return receivers;
    }

    private static boolean matches(Subscription s, Published p) {
        if (!s.event.equals(p.event) || (s.publisher != null && !s.publisher.equals(p.publisher))) {
            return false;
        }
        if (s.filter == null) {
            return true;
        }
        for (Map.Entry<String, Object[]> field : s.filter.entrySet()) {
            Object value = p.values.get(field.getKey());
            Object comparable = value instanceof MDKey ? ((MDKey) value).getURI()
                    : value instanceof Boolean ? (Long) ((Boolean) value ? 1L : 0L)
                    : value instanceof Number ? (Object) ((Number) value).longValue() : value;
            boolean found = false;
            for (Object wanted : field.getValue()) {
                found |= wanted != null && wanted.equals(comparable);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
