/*
 * Stand-in for the device: the configuration library (mdi_config_natives) behind the Config, DB
 * and ConfigAccess ports. Values are kept by key URI (config://group/name, db://name), each entry
 * by its index (one char per array dimension, "" for a plain value). They are seeded from the file
 * named by the system property teldefen.config: one "uri=value" or "uri[i]=value" per line.
 * A change publishes ConfigChangeEvent (config) or DBChangeEvent (db).
 */
package com.teldefen.stubs;

import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public final class ConfigLibrary {

    private static final String CONFIG = "config://";
    private static final int VALUE_MAX_SIZE = 1024;
    private static final Map<String, TreeMap<String, String>> VALUES = new TreeMap<>();
    private static final Map<Object, String> WALKS = new IdentityHashMap<>();

    private ConfigLibrary() {
    }

    static void install() throws IOException {
        String file = System.getProperty("teldefen.config");
        if (file != null) {
            for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                int eq = line.indexOf('=');
                if (line.trim().startsWith("#") || eq < 0) {
                    continue;
                }
                String[] key = key(line.substring(0, eq).trim());
                entry(key[0]).put(key[1], line.substring(eq + 1).trim());
            }
        }
        for (String port : new String[] {"Config", "ConfigAccess"}) {
            String p = "com.teldefen.tools.config." + port + ".";
            Device.handle(p + "get", (self, a) -> get((MDKey) a[0], a[1], index(a[2])));
            Device.handle(p + "get2", (self, a) -> get((MDKey) a[0], a[1], index(a[2])));
        }
        String config = "com.teldefen.tools.config.Config.";
        Device.handle(config + "insert", (self, a) -> insert((MDKey) a[0], a[1].toString(), index(a[2])));
        Device.handle(config + "remove", (self, a) -> remove((MDKey) a[0], index(a[1])));
        String db = "com.teldefen.tools.config.DB.";
        Device.handle(db + "get", (self, a) -> get((MDKey) a[0], a[1], ""));
        Device.handle(db + "set", (self, a) -> set(((MDKey) a[0]).getURI(), "", a[1].toString()));
        String access = "com.teldefen.tools.config.ConfigAccess.";
        Device.handle(access + "set2", (self, a) -> set(((MDKey) a[0]).getURI(), index(a[3]), a[1].toString()));
        Device.handle(access + "getValueMaxSize", (self, a) -> VALUE_MAX_SIZE);
        Device.handle(access + "isArray", (self, a) -> dimSize(((MDKey) a[0]).getURI(), "") >= 0);
        Device.handle(access + "getDimSize", (self, a) -> dimSize(((MDKey) a[0]).getURI(), index(a[1])));
        Device.handle(access + "getGroupName", (self, a) -> {
            List<String> groups = groups();
            int i = (Integer) a[0];
            if (i < 0 || i >= groups.size()) {
                return false;
            }
            ((BuffRef) a[1]).clear().append(groups.get(i).getBytes(StandardCharsets.UTF_8));
            return true;
        });
        Device.handle(access + "init", (self, a) -> {
            synchronized (ConfigLibrary.class) {
                return WALKS.put(self, a[0].toString().replace(".", "::").replace("/", "::"));
            }
        });
        // next(previous index, name, index, level, type): type 0 a plain value, 1 an array
        Device.handle(access + "next", (self, a) -> {
            List<String> names = names(self);
            int i = (Integer) a[0] + 1;
            if (i < 0 || i >= names.size()) {
                return -1;
            }
            String uri = names.get(i);
            ((BuffRef) a[1]).clear().append(uri.substring(uri.lastIndexOf('/') + 1).getBytes(StandardCharsets.UTF_8));
            ((IntRef) a[2]).value = i;
            ((IntRef) a[3]).value = 0;
            ((IntRef) a[4]).value = dimSize(uri, "") >= 0 ? 1 : 0;
            return 0;
        });
    }

    /**
     * Sets a configuration value or database entry as a run or a test does, and publishes the change.
     * @param key the uri, followed by [i] for an array entry
     */
    public static int put(String key, String value) {
        String[] k = key(key);
        return set(k[0], k[1], value);
    }

    /** "uri[i][j]" as its uri and its index. */
    private static String[] key(String key) {
        StringBuilder idx = new StringBuilder();
        for (int open = key.indexOf('['); open >= 0; open = key.indexOf('[', open + 1)) {
            idx.append((char) Integer.parseInt(key.substring(open + 1, key.indexOf(']', open))));
        }
        return new String[] {key.indexOf('[') < 0 ? key : key.substring(0, key.indexOf('[')), idx.toString()};
    }

    private static TreeMap<String, String> entry(String uri) {
        return VALUES.computeIfAbsent(uri, k -> new TreeMap<>());
    }

    /** An index given as a BuffRef (its bytes) or a String (its chars). */
    private static String index(Object idx) {
        if (idx instanceof BuffRef) {
            StringBuilder s = new StringBuilder();
            for (byte b : ((BuffRef) idx).getBytes()) {
                s.append((char) b);
            }
            return s.toString();
        }
        return idx == null ? "" : idx.toString();
    }

    /** Index 0 of a plain value is the value itself. */
    private static String slot(TreeMap<String, String> entry, String idx) {
        return idx.equals("\u0000") && (entry == null || entry.isEmpty() || entry.containsKey("")) ? "" : idx;
    }

    private static synchronized int get(MDKey key, Object out, String idx) {
        TreeMap<String, String> entry = VALUES.get(key.getURI());
        String value = entry == null ? null : entry.get(slot(entry, idx));
        if (value == null) {
            return -1;
        }
        if (out instanceof IntRef) {
            try {
                ((IntRef) out).value = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return -2;
            }
        } else {
            ((BuffRef) out).clear().append(value.getBytes(StandardCharsets.UTF_8));
        }
        return 0;
    }

    private static int set(String uri, String idx, String value) {
        synchronized (ConfigLibrary.class) {
            entry(uri).put(slot(VALUES.get(uri), idx), value);
        }
        if (uri.startsWith(CONFIG)) {
            Events.raise("com.teldefen.tools.config", "ConfigChangeEvent", "key", new MDKey(uri));
        } else {
            Events.raise("com.teldefen.tools.config", "DBChangeEvent", "key", new MDKey(uri), "newValue", value);
        }
        return 0;
    }

    /** Inserts in a one-dimension array: idx -1 (or past the end) appends. */
    private static int insert(MDKey key, String value, String idx) {
        List<String> list;
        synchronized (ConfigLibrary.class) {
            list = new ArrayList<>(entry(key.getURI()).tailMap("\u0000").values());
        }
        int at = idx.isEmpty() ? list.size() : (byte) idx.charAt(0);
        list.add(at < 0 || at > list.size() ? list.size() : at, value);
        return replace(key, list);
    }

    private static int remove(MDKey key, String idx) {
        List<String> list;
        synchronized (ConfigLibrary.class) {
            list = new ArrayList<>(entry(key.getURI()).tailMap("\u0000").values());
        }
        int at = idx.isEmpty() ? -1 : idx.charAt(0);
        if (at < 0 || at >= list.size()) {
            return -1;
        }
        list.remove(at);
        return replace(key, list);
    }

    private static int replace(MDKey key, List<String> list) {
        synchronized (ConfigLibrary.class) {
            TreeMap<String, String> entry = entry(key.getURI());
            entry.clear();
            for (int i = 0; i < list.size(); i++) {
                entry.put(String.valueOf((char) i), list.get(i));
            }
        }
        Events.raise("com.teldefen.tools.config", "ConfigChangeEvent", "key", key);
        return 0;
    }

    /** The number of entries in the dimension below idx, or -1 when the key has no such dimension. */
    private static synchronized int dimSize(String uri, String idx) {
        TreeMap<String, String> entry = VALUES.get(uri);
        if (entry == null) {
            return -1;
        }
        TreeSet<Character> below = new TreeSet<>();
        for (String i : entry.keySet()) {
            if (i.length() > idx.length() && i.startsWith(idx)) {
                below.add(i.charAt(idx.length()));
            }
        }
        return below.isEmpty() ? -1 : below.size();
    }

    private static synchronized List<String> groups() {
        TreeSet<String> groups = new TreeSet<>();
        for (String uri : VALUES.keySet()) {
            if (uri.startsWith(CONFIG)) {
                groups.add(uri.substring(CONFIG.length(), uri.lastIndexOf('/')));
            }
        }
        return new ArrayList<>(groups);
    }

    private static synchronized List<String> names(Object walk) {
        List<String> names = new ArrayList<>();
        String prefix = CONFIG + WALKS.get(walk) + "/";
        for (String uri : VALUES.keySet()) {
            if (uri.startsWith(prefix)) {
                names.add(uri);
            }
        }
        return names;
    }
}
