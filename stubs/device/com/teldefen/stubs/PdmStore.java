/*
 * Stand-in for the device: the persistent data manager (mdi_pdm_natives) behind Pdm. Each entry
 * (pdm://name/...) is a FIFO of records kept in memory: addData adds a record (or extends the last
 * one when append is set), getData reads the next one, cancelLastGet goes back one, remData drops
 * the records read so far.
 */
package com.teldefen.stubs;

import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PdmStore {

    private static final class Entry {
        final List<byte[]> records = new ArrayList<>();
        int read;
    }

    private static final Map<String, Entry> ENTRIES = new HashMap<>();

    private PdmStore() {
    }

    static void install() {
        String pdm = "com.teldefen.tools.pdm.Pdm.";
        Device.handle(pdm + "addData", (self, a) -> {
            byte[] data = a[1] instanceof BuffRef ? ((BuffRef) a[1]).getBytes() : a[1].toString().getBytes();
            synchronized (PdmStore.class) {
                Entry entry = entry((MDKey) a[0], true);
                if (entry == null) {
                    return -1;
                }
                if ((Boolean) a[2] && !entry.records.isEmpty()) {
                    byte[] last = entry.records.remove(entry.records.size() - 1);
                    byte[] joined = java.util.Arrays.copyOf(last, last.length + data.length);
                    System.arraycopy(data, 0, joined, last.length, data.length);
                    data = joined;
                }
                entry.records.add(data);
                return 0;
            }
        });
        Device.handle(pdm + "getData", (self, a) -> {
            synchronized (PdmStore.class) {
                Entry entry = entry((MDKey) a[0], false);
                return entry == null || entry.read >= entry.records.size() ? null : new BuffRef(entry.records.get(entry.read++));
            }
        });
        Device.handle(pdm + "cancelLastGet", (self, a) -> {
            synchronized (PdmStore.class) {
                Entry entry = entry((MDKey) a[0], false);
                if (entry != null && entry.read > 0) {
                    entry.read--;
                }
                return null;
            }
        });
        Device.handle(pdm + "remData", (self, a) -> {
            synchronized (PdmStore.class) {
                Entry entry = entry((MDKey) a[0], false);
                if (entry == null) {
                    return -1;
                }
                entry.records.subList(0, entry.read).clear();
                entry.read = 0;
                return 0;
            }
        });
        Device.handle(pdm + "getDataCount", (self, a) -> records((MDKey) a[0]).length);
        Device.handle(pdm + "getAllData", (self, a) -> records((MDKey) a[0]));
        Device.handle(pdm + "getSize", (self, a) -> {
            int size = 0;
            for (BuffRef record : records((MDKey) a[0])) {
                size += record.getSize();
            }
            return size;
        });
        Device.handle(pdm + "deleteEntry", (self, a) -> {
            synchronized (PdmStore.class) {
                return ENTRIES.remove(name((MDKey) a[0])) != null;
            }
        });
    }

    /** The records of an entry, as a run or a test reads them back. */
    public static synchronized BuffRef[] records(MDKey key) {
        Entry entry = entry(key, false);
        List<BuffRef> records = new ArrayList<>();
        for (byte[] record : entry == null ? new ArrayList<byte[]>() : entry.records) {
            records.add(new BuffRef(record));
        }
        return records.toArray(new BuffRef[0]);
    }

    private static String name(MDKey key) {
        String uri = key.getURI().substring("pdm://".length());
        return uri.substring(0, uri.indexOf('/'));
    }

    /** pdm://name/create/size/...: an entry is made when its key has create set. */
    private static Entry entry(MDKey key, boolean adding) {
        if (key == null || key.getURI() == null) {
            return null;
        }
        boolean create = key.getURI().substring("pdm://".length() + name(key).length()).startsWith("/1");
        return create && adding ? ENTRIES.computeIfAbsent(name(key), k -> new Entry()) : ENTRIES.get(name(key));
    }
}
