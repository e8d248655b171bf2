/*
 * Stand-in for the device: the serial ports (mdi_javax_natives) behind the comm: connection.
 * The file descriptor of port n is n. What the box writes is kept (sent(n)); what the line brings
 * in is given by receive(n, bytes). _configure accepts only the codes the device knows.
 */
package com.teldefen.stubs;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class Serial {

    private static final class Port {
        final LinkedBlockingQueue<Byte> in = new LinkedBlockingQueue<>();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
    }

    private static final Map<Integer, Port> PORTS = new HashMap<>();

    private Serial() {
    }

    static void install() {
        String comm = "com.teldefen.javaImpl.connection.comm.Connection.";
        Device.handle(comm + "_open", (self, a) -> {
            port((Integer) a[0]);
            return a[0];
        });
        // baudrate index in BAUDRATES, bits per char code 0-3, 1 or 2 stop bits, parity 0-2
        Device.handle(comm + "_configure", (self, a) -> (Integer) a[1] >= 0 && (Integer) a[1] <= 9
                && (Integer) a[2] >= 0 && (Integer) a[2] <= 3 && ((Integer) a[3] == 1 || (Integer) a[3] == 2)
                && (Integer) a[4] >= 0 && (Integer) a[4] <= 2);
        Device.handle(comm + "_available", (self, a) -> port((Integer) a[0]).in.size());
        Device.handle(comm + "_read", (self, a) -> {
            LinkedBlockingQueue<Byte> in = port((Integer) a[0]).in;
            byte[] buff = (byte[]) a[1];
            int n = 0;
            Byte b = in.poll((Integer) a[4], TimeUnit.MILLISECONDS);
            while (b != null && n < (Integer) a[3]) {
                buff[(Integer) a[2] + n++] = b;
                b = n < (Integer) a[3] ? in.poll() : null;
            }
            return n;
        });
        Device.handle(comm + "_readByte", (self, a) -> {
            Byte b = port((Integer) a[0]).in.poll((Integer) a[1], TimeUnit.MILLISECONDS);
            return b == null ? 0x400 : b & 0xff; // above 255: an error code, here 0, the timeout
        });
        Device.handle(comm + "_write", (self, a) -> {
            Port port = port((Integer) a[0]);
            synchronized (port) {
                port.out.write((byte[]) a[1], (Integer) a[2], (Integer) a[3]);
            }
            return a[3];
        });
        Device.handle(comm + "_writeByte", (self, a) -> {
            Port port = port((Integer) a[0]);
            synchronized (port) {
                port.out.write((Integer) a[1]);
            }
            return 1;
        });
    }

    private static synchronized Port port(int n) {
        return PORTS.computeIfAbsent(n, k -> new Port());
    }

    /** Bytes that arrive on the line of port n, for the box to read. */
    public static void receive(int n, byte[] bytes) {
        for (byte b : bytes) {
            port(n).in.add(b);
        }
    }

    /** What the box has written on port n. */
    public static byte[] sent(int n) {
        Port port = port(n);
        synchronized (port) {
            return port.out.toByteArray();
        }
    }
}
