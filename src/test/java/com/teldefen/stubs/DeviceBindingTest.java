package com.teldefen.stubs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.teldefen.tools.std.BuffRef;

public class DeviceBindingTest {

    @Test
    public void nativeCallsReachTheHandlerOrAnswerZero() {
        // BuffRef's static block loads mdi_std_natives: it must load without a library
        BuffRef buff = new BuffRef(4);
        assertEquals(0, buff.computeCRC32(1, 2));

        Object[] seen = new Object[2];
        Device.handle("com.teldefen.tools.std.BuffRef.computeCRC32(II)I", (self, args) -> {
            seen[0] = self;
            seen[1] = args;
            return 42;
        });
        try {
            assertEquals(42, buff.computeCRC32(1, 2));
            assertSame(buff, seen[0]);
            assertArrayEquals(new Object[] {1, 2}, (Object[]) seen[1]);
        } finally {
            Device.remove("com.teldefen.tools.std.BuffRef.computeCRC32(II)I");
        }
    }
}
