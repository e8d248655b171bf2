/*
 * Starts and stops the companion software client, held as one static instance. start sets up
 * debugging and shutdown registration and registers the client and presence URL prefixes with the
 * URL server. It then wires an event dispatcher that sends shutdown events to ShutdownListener,
 * and URL server and admin protocol answer events to CompanionSoftwareClientListener. shutdown,
 * reached through ShutdownListener at level SHD_LVL, unregisters both prefixes and reports
 * completion.
 */
package com.teldefen.services.companionSoftwareClient;

import com.teldefen.services.adminProtocol.AdminProtocolAnswerEventData;
import com.teldefen.services.urlServer.UrlServer;
import com.teldefen.services.urlServer.UrlServerEventData;
import com.teldefen.tools.boot.ShutdownEventData;
import com.teldefen.tools.boot.ShutdownRegister;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventFilter;
import com.teldefen.tools.events.EventID;

public final class Initial implements com.teldefen.tools.cpn.Initial {

    /** The shutdown level used by this component  */
    public static final int SHD_LVL = 8;

    public static final int SHD_TIMEOUT = 10000;

    /* Service request response timeout */
    private static final int RESPONSE_TIMEOUT = 10;

    private static final String URL = "/companion/client/";
    private static final String URL2 = "/companion/presence/";

    private static Initial _instance = new Initial();

    private Component _cpn;
    private Debug _dbg;
    private UrlServer _urlServer;
    private ShutdownRegister _shdRegister;
    private EventDispatcher _edis;

    private int _ticketID = -1;
    private int _ticketID2 = -1;

    /**
     * Reports shutdownDone even if an unregister call returns a negative result; such failures are
     * only logged.
     */
    public void shutdown() {
        _dbg.print("Initial.shutdown component shutting down");
        if (_urlServer.unregisterComponent(_ticketID) < 0) {
            _dbg.error("Initial.shutdown failed to unregister component");
        }
        if (_urlServer.unregisterComponent(_ticketID2) < 0) {
            _dbg.error("Initial.shutdown failed to unregister component2");
        }

        _shdRegister.shutdownDone();
    }

    public void start() {
        _cpn = Component.getInstance();
        _dbg = _cpn.getDebug();
        _dbg.init(_cpn.param_debugLevel());
        _shdRegister = _cpn.getShutdownRegister();
        _shdRegister.init(SHD_LVL, SHD_TIMEOUT, false);

        _urlServer = _cpn.getUrlServer();
        // Both prefixes are registered before initEventDispatcher because the URL event filter is
        // built from the returned ticket IDs. serve is called only when the client prefix
        // registered.
        _ticketID = _urlServer.registerComponent(URL, false, RESPONSE_TIMEOUT);
        _ticketID2 = _urlServer.registerComponent(URL2, false, RESPONSE_TIMEOUT);
        if (_ticketID < 0) {
            _dbg.print("Initial.start Component failed to register to : " + URL);
        } else {
            _urlServer.serve();
        }
        initEventDispatcher();
    }

    private void initEventDispatcher() {
        _edis = new EventDispatcher("com.teldefen.services.companionSoftwareClient");
        final EventID[] events1 = new EventID[1];
        events1[0] = _edis.listen(ShutdownEventData.info(), null);

        final EventFilter urlFilter = new EventFilter();
        // URL server events pass only for the two ticket IDs; admin protocol answers are not
        // filtered, so the listener matches them by key.
        final int[] filter = { _ticketID, _ticketID2 };
        urlFilter.put("ruleId", filter);
        final EventID[] events2 = new EventID[2];
        events2[0] = _edis.listen(UrlServerEventData.info(), urlFilter);
        events2[1] = _edis.listen(AdminProtocolAnswerEventData.info(), null);

        _edis.registerListener(new ShutdownListener(), events1);
        // The listener receives both ticket IDs to tell client requests from presence pings.
        _edis.registerListener(new CompanionSoftwareClientListener(_ticketID, _ticketID2), events2);

        _edis.startProcess();
    }

    private Initial() {
    }

    static Initial getInstance() {
        return _instance;
    }
}
