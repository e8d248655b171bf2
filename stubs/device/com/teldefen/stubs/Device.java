/*
 * Stand-in for the device (the box's C runtime behind the `native` methods).
 * Every native method of com/teldefen/ and javax/microedition/ is rewritten by Agent to call
 * Device.call; a handler registered under "owner.name" (or "owner.name" + descriptor) answers it,
 * otherwise the zero value of the return type comes back (no device attached).
 */
package com.teldefen.stubs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Device {

    /** What answers one native method: self is null for a static method, args are boxed. */
    public interface Handler {
        Object call(Object self, Object[] args) throws Throwable;
    }

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();

    private Device() {
    }

    /** key: "com.teldefen.pkg.Class.method", optionally followed by the method descriptor. */
    public static void handle(String key, Handler handler) {
        HANDLERS.put(key, handler);
    }

    public static void remove(String key) {
        HANDLERS.remove(key);
    }

    public static Object call(String owner, String name, String desc, Object self, Object[] args) {
        String key = owner.replace('/', '.') + '.' + name;
        Handler handler = HANDLERS.get(key + desc);
        if (handler == null) {
            handler = HANDLERS.get(key);
        }
        if (handler == null) {
            return null;
        }
        try {
            return handler.call(self, args);
        } catch (Throwable t) {
            throw Device.<RuntimeException>sneaky(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }

    /** The device's libraries are this stand-in: mdi_* libraries load as nothing. */
    public static void loadLibrary(String name) {
        // Unlike System.loadLibrary, which throws UnsatisfiedLinkError when it cannot find the
        // library, an mdi_ name returns here without loading anything and without failing.
        if (!name.startsWith("mdi_")) {
            System.loadLibrary(name);
        }
    }

    public static boolean asZ(Object o) {
        return o instanceof Boolean ? (Boolean) o : o != null && ((Number) o).intValue() != 0;
    }

    public static int asI(Object o) {
        return o == null ? 0 : o instanceof Boolean ? ((Boolean) o ? 1 : 0)
                : o instanceof Character ? (Character) o : ((Number) o).intValue();
    }

    public static byte asB(Object o) {
        return (byte) asI(o);
    }

    public static short asS(Object o) {
        return (short) asI(o);
    }

    public static char asC(Object o) {
        return (char) asI(o);
    }

    public static long asJ(Object o) {
        return o == null ? 0L : ((Number) o).longValue();
    }

    public static float asF(Object o) {
        return o == null ? 0f : ((Number) o).floatValue();
    }

    public static double asD(Object o) {
        return o == null ? 0d : ((Number) o).doubleValue();
    }
}
