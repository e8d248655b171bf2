/*
 * Drives the cache manager with events from the binary gate and the URL server, and checks the
 * native cache calls and the HTTP replies they cause. Device handlers record each cache call with
 * its first argument, hand out URL rule ids and record request statuses. autoStarted is configured
 * before Framework.start.
 */
package com.teldefen.services.cacheManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.stubs.Events;
import com.teldefen.tools.cpn.ComponentLoader;

public class CacheManagerTest {
    private static final String CACHE = "com.teldefen.services.cacheManager.CacheManager_impl.";
    private static final String URL_SERVER = "com.teldefen.services.urlServer.UrlServer.";

    @Test
    public void gateStatusAndWebRequestsDriveTheCache() throws Exception {
        ConfigLibrary.put("config://com::teldefen::services::cacheManager/autoStarted", "true");
        BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();
        for (String call : new String[] {"sendConnectionEvent", "purgeCache", "syncCache", "_eraseCache"}) {
            // Each of these calls is queued as its name and first argument (null when it has
            // none); the handler answers true.
            Device.handle(CACHE + call, (self, a) -> calls.add(new Object[] {call, a.length > 0 ? a[0] : null}) && true);
        }
        Map<Object, Integer> rules = new ConcurrentHashMap<>();
        // Each new path gets 10 plus the number of paths already registered, so the first gets 10
        // and the second 11. The same path again gets its old id.
        Device.handle(URL_SERVER + "registerComponent(Ljava/lang/String;ZI)I",
                (self, a) -> rules.computeIfAbsent(a[0], k -> 10 + rules.size()));
        BlockingQueue<Object[]> replies = new LinkedBlockingQueue<>();
        // Records the rule id, the request id and the status text.
        Device.handle(URL_SERVER + "setRequestStatus", (self, a) -> replies.add(new Object[] {a[0], a[1], a[2].toString()}));
        Framework.start();
        // Unboxing throws when the cache manager registered no rule for /1/cachemanager/, which
        // fails the test there.
        int rule = rules.get("/1/cachemanager/");

        Events.raise("com.teldefen.services.binaryGate", "BinaryGateConnectionStatusEvent", "status", true, "groupid", 0, "serverTimestamp", 0);
        // A connected gate status leads to sendConnectionEvent with true.
        assertArrayEquals(new Object[] {"sendConnectionEvent", true}, calls.poll(10, TimeUnit.SECONDS));

        Events.raise("com.teldefen.services.urlServer", "UrlServerEvent", "ruleId", rule, "requestId", 5,
                "method", "GET", "url", "/1/cachemanager/eraseCache/%5E.*%5C.conf%24", "hasBody", false);
        // The URL-encoded pattern reaches _eraseCache decoded, and request 5 of the rule is
        // answered 200 OK.
        assertArrayEquals(new Object[] {"_eraseCache", "^.*\\.conf$"}, calls.poll(10, TimeUnit.SECONDS));
        assertArrayEquals(new Object[] {rule, 5, "200 OK"}, replies.poll(5, TimeUnit.SECONDS));

        Events.raise("com.teldefen.services.urlServer", "UrlServerEvent", "ruleId", rule, "requestId", 6,
                "method", "GET", "url", "/1/cachemanager/unknown", "hasBody", false);
        // A path the cache manager does not know is answered 500 Internal Server Error.
        assertArrayEquals(new Object[] {rule, 6, "500 Internal Server Error"}, replies.poll(5, TimeUnit.SECONDS));

        // the port does the same
        CacheManager port = ((IComponent) ComponentLoader.getInstance()
                .getComponent("com.teldefen.services.cacheManager", "CacheManager")).prvCacheManager("CacheManagerTest");
        // A call through the port reaches the same native purgeCache.
        assertTrue(port.purgeCache());
        assertEquals("purgeCache", calls.poll(5, TimeUnit.SECONDS)[0]);
    }
}
