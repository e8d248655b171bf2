/*
 * Stand-in for the device: the std library (mdi_std_natives), UTF-8 conversions of BuffRef and
 * the key of MDKey.
 */
package com.teldefen.stubs;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class Std {

    private Std() {
    }

    static void install() {
        // UTF-8 bytes followed by 2 bytes, the first 0: BuffRef keeps length-2 as its size
        Device.handle("com.teldefen.tools.std.BuffRef.javaToUtf8String", (self, a) -> {
            byte[] utf8 = ((String) a[0]).getBytes(StandardCharsets.UTF_8);
            return Arrays.copyOf(utf8, utf8.length + 2);
        });
        Device.handle("com.teldefen.tools.std.BuffRef.utf8ToJavaString",
                (self, a) -> new String((byte[]) a[0], (Integer) a[1], (Integer) a[2], StandardCharsets.UTF_8));
        // a deterministic 64-bit hash (FNV-1a) of the key's text
        Device.handle("com.teldefen.tools.std.MDKey.computeKey", (self, a) -> {
            long hash = 0xcbf29ce484222325L;
            for (byte b : ((String) a[0]).getBytes(StandardCharsets.UTF_8)) {
                hash = (hash ^ (b & 0xff)) * 0x100000001b3L;
            }
            return hash;
        });
    }
}
