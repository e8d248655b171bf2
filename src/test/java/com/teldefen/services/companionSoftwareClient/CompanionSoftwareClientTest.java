/*
 * Drives the companion-software client end to end against stubbed web-server natives. Each
 * registerComponent call hands out a rule id, getPartialBody supplies one fixed JSON body, and the
 * answer, setRequestStatus and finishAnswer calls are captured in a queue in call order. The rule
 * ids are looked up right after Framework.start, so the component has to register its paths during
 * start. The test then raises UrlServerEvent events that carry those ids: a presence GET, then a
 * POST whose answer must list the gpsEcho module. Last, it reads the export listing through the
 * component's port.
 */
package com.teldefen.services.companionSoftwareClient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.stubs.Events;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.std.BuffRef;

public class CompanionSoftwareClientTest {
    /**
     * Prefix of the native names the Device stubs intercept; the method name, with or without its
     * signature, is appended to pick one handler.
     */
    private static final String URL_SERVER = "com.teldefen.services.urlServer.UrlServer.";

    @Test
    public void companionRequestsAreAnsweredByTheAdminProtocol() throws Exception {
        BlockingQueue<Object[]> replies = new LinkedBlockingQueue<>();
        // the device web server: a rule id for each registered path
        Map<Object, Integer> rules = new ConcurrentHashMap<>();
        // computeIfAbsent keeps a path's id stable if it is registered twice; ids start at 10 and
        // follow the map size, so the first path gets 10 and the second gets 11.
        Device.handle(URL_SERVER + "registerComponent(Ljava/lang/String;ZI)I",
                (self, a) -> rules.computeIfAbsent(a[0], k -> 10 + rules.size()));
        // Every body read fills the caller's buffer, its third argument, with the same modnames
        // request, whatever the request id.
        Device.handle(URL_SERVER + "getPartialBody", (self, a) -> {
            ((BuffRef) a[2]).clear().append("{\"request\":\"modnames\"}".getBytes());
            return 0;
        });
        for (String reply : new String[] {"answer", "setRequestStatus", "finishAnswer"}) {
            // Each reply is recorded as name, rule id, request id and, if a third argument exists,
            // its string form. The assertions expect null there for finishAnswer.
            Device.handle(URL_SERVER + reply, (self, a) -> replies.add(new Object[] {reply, a[0], a[1], a.length > 2 ? a[2].toString() : null}));
        }
        // Gives the gpsEcho module a configuration entry; the modnames answer below is expected to
        // contain that module's name.
        ConfigLibrary.put("config://com::teldefen::services::gpsEcho/port", "5000");
        // the box's files that the companion lists
        File export = new File(System.getProperty("teldefen.files"), "export");
        export.mkdirs();
        // The files are created in reverse order, yet the listing checked at the end is expected
        // in name order.
        for (String name : new String[] {"b.log", "a.log"}) {
            new File(export, name).createNewFile();
        }
        ConfigLibrary.put("config://com::teldefen::services::companionSoftwareClient/exportDirs[0]", "/export");
        File presence = new File("/var/tmp/companionSoftwarePresence");
        // Removed first, so the file can only appear because of the ping below.
        presence.delete();
        Framework.start();
        int client = rules.get("/companion/client/");
        int ping = rules.get("/companion/presence/");

        Events.raise("com.teldefen.services.urlServer", "UrlServerEvent", "ruleId", ping, "requestId", 1,
                "method", "GET", "url", "/companion/presence/", "hasBody", false);
        assertArrayEquals(new Object[] {"setRequestStatus", ping, 1, "200 ServiceOK"}, replies.poll(5, TimeUnit.SECONDS));
        assertArrayEquals(new Object[] {"finishAnswer", ping, 1, null}, replies.poll(5, TimeUnit.SECONDS));
        // created once the answer is finished
        for (int i = 0; i < 50 && !presence.isFile(); i++) {
            Thread.sleep(100);
        }
        assertTrue(presence.isFile());

        Events.raise("com.teldefen.services.urlServer", "UrlServerEvent", "ruleId", client, "requestId", 2,
                "method", "POST", "url", "/companion/client/request", "hasBody", true);
        // The POST answer gets a longer wait than the other replies; its fourth element is the
        // answer text, parsed below as a JSON array.
        Object[] answer = replies.poll(10, TimeUnit.SECONDS);
        assertArrayEquals(new Object[] {"answer", client, 2}, new Object[] {answer[0], answer[1], answer[2]});
        assertTrue(new JSONArray((String) answer[3]).toList().contains("com::teldefen::services::gpsEcho"));
        assertArrayEquals(new Object[] {"finishAnswer", client, 2, null}, replies.poll(5, TimeUnit.SECONDS));
        presence.delete();

        CompanionSoftwareClientInterface port = ((IComponent) ComponentLoader.getInstance().getComponent(
                "com.teldefen.services.companionSoftwareClient", "CompanionSoftwareClientInterface"))
                .prvCompanionSoftwareClientInterface("CompanionSoftwareClientTest");
        BuffRef list = new BuffRef(256);
        // 12 is the byte count of "a.log\nb.log\n": 5 + 1 + 5 + 1.
        assertEquals(12, port.listExport(list, 0, 256));
        assertEquals("a.log\nb.log\n", list.toString());
    }
}
