/*
 * Tests the helpers built on the stubbed device: file opening modes, the SQL connection, comm:
 * connections to serial ports and the serial PPP chat. Framework.start runs once before all the
 * tests. The tests use the Serial, Device and Events stubs to feed the serial ports, answer device
 * calls and raise events, and then check what comes out the other side.
 */
package com.teldefen.drivers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;

import org.junit.BeforeClass;
import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.Device;
import com.teldefen.stubs.Events;
import com.teldefen.stubs.Serial;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.fileManager.File;
import com.teldefen.tools.fileManager.File.FileOpeningMode;
import com.teldefen.tools.fileManager.FileHandler;
import com.teldefen.tools.serialPPP.SerialPPPCom;
import com.teldefen.tools.sql.QueryResult;
import com.teldefen.tools.sql.SQLConnection;
import com.teldefen.tools.std.MDKey;

public class DeviceHelpersTest {

    @BeforeClass
    public static void start() {
        Framework.start();
    }

    /**
     * Makes a single read of at most 64 bytes, which is enough for the short texts used here, and
     * returns "" when the stream is already at its end.
     */
    private static String read(File file) throws Exception {
        try (InputStream in = file.getInputStream()) {
            byte[] data = new byte[64];
            int n = in.read(data);
            return n < 0 ? "" : new String(data, 0, n, StandardCharsets.UTF_8);
        }
    }

    /**
     * The try-with-resources closes the stream, so the text is in the file before the next File on
     * the same path opens it.
     */
    private static void write(File file, String text) throws Exception {
        try (OutputStream out = file.getOutputStream()) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void fileOpenModesReadWriteAndDelete() throws Exception {
        FileHandler fh = ((com.teldefen.tools.fileManager.IComponent) ComponentLoader.getInstance()
                .getComponent("com.teldefen.tools.fileManager", "FileHandler")).prvFileHandler("DeviceHelpersTest");
        write(new File(fh, "/tmp/helpers.txt", FileOpeningMode.WRITE), "hello");
        write(new File(fh, "/tmp/helpers.txt", FileOpeningMode.APPEND), " world");
        File file = new File(fh, "/tmp/helpers.txt", FileOpeningMode.READ_ONLY);
        assertEquals(11, file.length());
        assertEquals("hello world", read(file));
        // A second WRITE replaces the old content instead of adding to it: only "bye" is read
        // back.
        write(new File(fh, "/tmp/helpers.txt", FileOpeningMode.WRITE), "bye");
        assertEquals("bye", read(new File(fh, "/tmp/helpers.txt", FileOpeningMode.READ_ONLY)));
        file = new File(fh, "/tmp/helpers.txt", FileOpeningMode.READ_ONLY);
        assertTrue(file.exists());
        assertTrue(file.delete());
        assertFalse(new File(fh, "/tmp/helpers.txt", FileOpeningMode.READ_ONLY).exists());
    }

    @Test
    public void sqlConnectionExecutesAndSteps() {
        com.teldefen.tools.sql.SqlDB db = ((com.teldefen.tools.sql.IComponent) ComponentLoader.getInstance()
                .getComponent("com.teldefen.tools.sql", "SqlDB")).prvSqlDB("DeviceHelpersTest");
        SQLConnection connection = SQLConnection.open(db, MDKey.createSQLKey("com.teldefen.tests", "helpers"));
        assertNotNull(connection);
        // The table is dropped first, so every run starts from an empty trips table.
        connection.execute("DROP TABLE IF EXISTS trips");
        connection.execute("CREATE TABLE trips (id INTEGER, km REAL, name VARCHAR(20))");
        // execute returns a Vector of QueryResult; for the INSERT, the first element reports
        // whether it succeeded.
        assertTrue(connection.execute("INSERT INTO trips VALUES (1, 12.5, 'home'), (2, 3.25, 'work')").get(0).isSuccessful());
        Vector<QueryResult> rows = connection.execute("SELECT id, km, name FROM trips ORDER BY id");
        assertEquals(2, rows.size());
        // Values come back typed: INTEGER as a Long and REAL as a Float, so 2L and 3.25f are
        // required, not 2 and 3.25. 3.25 is exact in a float.
        assertEquals(2L, rows.get(1).getColumnValue("id"));
        assertEquals(3.25f, rows.get(1).getColumnValue("km"));
        assertEquals("work", rows.get(1).getColumnValue("name"));
        assertTrue(connection.close());
    }

    @Test
    public void commConnectionWritesAndReadsTheSerialPort() throws Exception {
        // A comm: name opened with no mode gives a connection that can be written.
        Connection plain = Connector.open("comm:1");
        assertTrue(plain instanceof OutputConnection);
        plain.close();

        // Options follow the port number after ';'; the bytes written to port 2 are what
        // Serial.sent(2) returns.
        try (OutputStream out = Connector.openOutputStream("comm:2;baudrate=9600")) {
            out.write("AT\r".getBytes(StandardCharsets.US_ASCII));
        }
        assertArrayEquals("AT\r".getBytes(StandardCharsets.US_ASCII), Serial.sent(2));

        // Queues the bytes 0 and 42 on port 3. readShort reads them big-endian: 0 * 256 + 42 = 42.
        Serial.receive(3, new byte[] {0, 42});
        try (DataInputStream in = Connector.openDataInputStream("comm:3;baudrate=115200;bitsperchar=8")) {
            assertEquals(42, in.readShort());
        }

        // with timeout exceptions, a zero byte is data; no byte before the timeout is the exception
        Serial.receive(6, new byte[] {0});
        // The third argument of Connector.open is true, and the port is opened with timeout=100.
        try (InputStream in = ((InputConnection) Connector.open("comm:6;timeout=100", Connector.READ, true)).openInputStream()) {
            assertEquals(0, in.read());
            assertThrows(InterruptedIOException.class, in::read);
        }
    }

    @Test
    public void serialPPPComRunsTheChatOnItsPort() throws Exception {
        // chat is counted down when the chat callback of port 4 runs, and done when the chatdone
        // device call arrives with its two arguments.
        CountDownLatch chat = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        Object[] result = new Object[2];
        Device.handle("com.teldefen.tools.serialPPP.SerialPPPManager.chatdone", (self, a) -> {
            result[0] = a[0];
            result[1] = a[1];
            done.countDown();
            return null;
        });
        // Creates a chat on port 4 whose callback reports success by returning true.
        assertNotNull(SerialPPPCom.create(4, com -> {
            chat.countDown();
            return true;
        }));
        // The start event for port 5 is raised before the one for port 4. The final assertion
        // expects the chatdone call to carry port 4 and the result true.
        Events.raise("com.teldefen.tools.serialPPP", "SerialPPPChatStartEvent", "port", 5);
        Events.raise("com.teldefen.tools.serialPPP", "SerialPPPChatStartEvent", "port", 4);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(0, chat.getCount());
        assertArrayEquals(new Object[] {4, true}, result);
    }
}
