/*
 * Bridges the agent to a native caching library and exposes it as a singleton that starts the
 * cache, stops it and runs commands on it. start() reads the component parameters, hands them to
 * the native side, registers a URL rule and, when a binary gate exists, starts a thread that runs
 * run(). run() waits or starts the cache depending on the start mode, then subscribes to shutdown,
 * suspend, connection-status and URL events. It then polls until the manager is no longer in use
 * or a shutdown arrives, and finally stops the cache and reports shutdown done. dispatchEvent()
 * keeps the connection state in step with the native side, and turns URL requests of the form
 * 1/cachemanager/<instruction> into native calls answered with an HTTP-style status.
 */
package com.teldefen.services.cacheManager;

import com.teldefen.services.binaryGate.BinaryGate;
import com.teldefen.services.binaryGate.BinaryGateConnectionStatusEventData;
import com.teldefen.services.urlServer.UrlServer;
import com.teldefen.services.urlServer.UrlServerEventData;
import com.teldefen.tools.boot.ShutdownEventData;
import com.teldefen.tools.boot.ShutdownRegister;
import com.teldefen.tools.boot.SuspendEventData;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventFilter;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.wdg.Watchdog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

/**
 * Implementation of CacheManager interface.
 */
final public class CacheManager_impl extends CacheManager
                                     implements Runnable, EventListener 
{
  /**
   * Polled every 5 seconds by run(). In start mode 0 the thread waits while it is false, and once
   * the main loop is running, setting it false ends that loop. It is written by start() from the
   * auto-start parameter, by useCacheManager() and by stop().
   */
  private volatile boolean _inuse = false;
  /**
   * Set only by dispatchEvent() when a shutdown event matches the configured level, and it makes
   * the run loop exit within one 5-second poll.
   */
  private volatile boolean _inShutdown = false;
  /**
   * Last known network state: read from the binary gate when run() begins, then updated only when
   * a status event differs from it, and passed to every startCache() call.
   */
  private volatile boolean _connected = false;

  private static final Component        CPN = Component.getInstance();
  private static final Debug            DBG = CPN.getDebug();
  private static final UrlServer URL_SERVER = CPN.getUrlServer();
  private static final ShutdownRegister SHD_REGISTER = CPN.getShutdownRegister();
  private static final Watchdog         WDG = CPN.getWatchdog();

  /**
   * Filled by initDispatcher() in a fixed order: shutdown, suspend, connection status, URL
   * requests.
   */
  private final EventID []events = new EventID[4];
  private final EventDispatcher _dispatcher = new EventDispatcher(CPN.name());
  /**
   * Rule ticket from the URL server, -1 until start() runs and negative if registration failed. It
   * filters incoming URL events and addresses every answer.
   */
  private int _ticketId = -1;
  private BinaryGate _bg = null;

  private CacheManager_impl() {}
  private static CacheManager_impl _instance = new CacheManager_impl();

  static 
  {
    try 
    {
      // Loads the natives during class initialisation, before any native method can be called,
      // inside doPrivileged so the load runs with this class's own permissions.
      AccessController.doPrivileged(new PrivilegedExceptionAction<Object>() 
        {
          public Object run() throws SecurityException, UnsatisfiedLinkError
          {   
            System.loadLibrary("mdi_cacheManager_natives");
            return null;
          }       
      });     
    } 
    catch (PrivilegedActionException e) 
      { e.getException().printStackTrace(); }
  }

  /**
   * Passes the command, configuration, cache and www paths to the native side. A false result is
   * only logged by start(), which carries on.
   */
  static boolean setup()
  {
    return setupLib(new BuffRef(CPN.param_cmdCache()),
                    new BuffRef(CPN.param_confCache()),
                    new BuffRef(CPN.param_cacheDir()),
                    new BuffRef(CPN.param_wwwDir())
                   );

  }

  static CacheManager_impl getInstance() { return _instance;}

  public boolean isConnected() {return _connected;}
  public synchronized void useCacheManager(boolean doIt) { _inuse = doIt;}

  public void stop() { _inuse = false;}

  private static native boolean setupLib(BuffRef cmdCache,
                                         BuffRef confCache,
                                         BuffRef cacheDir,
                                         BuffRef wwwDir
                                        );
  /**
   * Native entry points; each returns whether the cache library accepted the request.
   */
  private native boolean sendConnectionEvent(boolean connected);
  private native boolean startCache(boolean connected);
  private native boolean stopCache();
  public native boolean purgeCache();
  public native boolean syncCache();
  private native boolean _eraseCache(String regexpKeep);

  /**
   * Both overloads end in the same native call, the BuffRef one after converting to a String.
   */
  public boolean eraseCache(BuffRef regexpKeep)
    { return _eraseCache(regexpKeep.toString()); }

  public boolean eraseCache(String regexpKeep) 
    { return _eraseCache(regexpKeep); }

  /**
   * _ticketId must be set before the thread starts, because initDispatcher() uses it in the URL
   * filter. The thread is only created when a binary gate exists, since run() queries it
   * immediately.
   */
  void start()
  {
    DBG.init(CPN.param_debug());
    if (!setup())
      DBG.error("CacheManager:start Error while setup params with JNI");

    _inuse = CPN.param_autoStarted();
    _bg = CPN.getBinaryGate();
    _ticketId = URL_SERVER.registerComponent(CPN.param_url(), false, 0);
    if (_ticketId < 0)
      DBG.error("CacheManager:start TICKET_ID:{" + _ticketId + "}");

    if (_bg != null)
      {
	Thread thread = new Thread( this, "CacheManager" );
        thread.start();
      }
    else
      { DBG.error("CacheManager_impl : cannot access the binary gate component"); }
  }

  private void initDispatcher()
  {
    // create a new filter for registration
    EventFilter filter = new EventFilter();
    // Shutdown events are only delivered for this component's configured level, which
    // dispatchEvent() checks again.
    filter.put("level", CPN.param_shdLevel());
    
    // register for all events
    events[0] = _dispatcher.listen(ShutdownEventData.info(), filter);
    events[1] = _dispatcher.listen(SuspendEventData.info(),  null);
    events[2] = _dispatcher.listen(BinaryGateConnectionStatusEventData.info(), null, null, 1);
    EventFilter filterUrl = new EventFilter();
    // Limits URL events to requests matching this component's own registered rule.
    filterUrl.put("ruleId", _ticketId);
    events[3] = _dispatcher.listen(UrlServerEventData.info(), filterUrl);

    _dispatcher.registerListener(this, events);
  }

  public void run()
  {
    int startMode = CPN.param_startMode();
    int stopMode = CPN.param_stopMode();

    // Start mode 0 blocks until useCacheManager(true), but does not itself start the native cache.
    if (startMode == 0)
      {
        while (!_inuse)
          {
            try { Thread.sleep(5000);} catch (Exception e) { DBG.error("CacheManager_impl:wait: " + e); }
          }
      }

    _connected = _bg.isConnected();
    // Only start mode 1 starts the cache here; mode 2 starts it on resume events in
    // dispatchEvent(). On failure run() returns before registering for shutdown or events, so none
    // are handled afterwards.
    if ((startMode == 1) && (!startCache(_connected)))
      {
        DBG.error("CacheManager_impl.run : not able to start our cache system");
        return;
      }

    //init shutdown register
    SHD_REGISTER.init(CPN.param_shdLevel(), 10001, true);

    initDispatcher();
    if(!_dispatcher.startProcess())
      {  DBG.error("initDispatcher Could not start dispatcher"); }

    try
      {
        // The exit condition is checked only between 5-second sleeps, so a stop request can take
        // up to 5 seconds to act on.
        while ((_inuse) && (!_inShutdown))
          {
            Thread.sleep(5000);
          }
      }
    catch (Exception e) { DBG.error("CacheManager_impl:wait in run: " + e); }

    // With stop mode 0 the native cache is left running. shutdownDone() is reached either way,
    // including after an interrupted sleep.
    if (stopMode >= 1)
      {
        //shutdown the cacheManager
        DBG.debug("CacheManager_impl.run : Before stopping the Cache system");
        stopCache();
        DBG.debug("CacheManager_impl.run : stopping the Cache system done");
      }
    SHD_REGISTER.shutdownDone();
  }

  /**
   * Dispatch function.
   * @brief Dispatch any incoming data to the proper place
   *
   * @param edata incomming EventData to process
   */
  public void dispatchEvent(EventData edata, int remaining, int missed)
  {
    if (edata instanceof BinaryGateConnectionStatusEventData)
      {
        BinaryGateConnectionStatusEventData beData = (BinaryGateConnectionStatusEventData) edata;
        DBG.warn("CacheManager_impl.dispatchEvent() new network status " + beData.status + ", old status " + _connected);
        // Only real state changes are forwarded to the native side; repeated identical statuses
        // are ignored.
        if (beData.status != _connected)
          {
            _connected = beData.status;
            if (!sendConnectionEvent(_connected)) //try to notify our changes
              { DBG.debug("CacheManager_impl.dispatchEvent() signaling new status failed");}
            else
              { DBG.debug("CacheManager_impl.dispatchEvent() signaling new status ok");}
          }
        else
          { DBG.debug("CacheManager_impl.dispatchEvent() signaling new status ignored");}
      }
    else if (edata instanceof ShutdownEventData)
      {
        DBG.debug("CacheManager_impl.dispatchEvent() ShutdownEvent");

        // Only the flag is set here; the cache itself is stopped by run() after its loop exits,
        // depending on stop mode.
        if (((ShutdownEventData) edata).level == CPN.param_shdLevel())
          {
            //We must stop the cache now but not exit the current program
            DBG.debug("CacheManager_impl.dispatchEvent() stopCache");
            _inShutdown = true;
          }
      }
    else if (edata instanceof SuspendEventData)
      {
        DBG.debug("CacheManager_impl.dispatchEvent() SuspendEventData");
        SuspendEventData sedata = (SuspendEventData) edata;
        // Status 0 at the configured level stops the cache when stop mode is 1. Any status other
        // than 0 and 3 restarts it when start mode is 2, using the current connection state.
        if(sedata.status == 0)
          {
            if (sedata.level == CPN.param_shdLevel())
              {
                if (CPN.param_stopMode() == 1) //the cacheManager must be stopped by us
                  {
                    //TODO stopping necessary?
                    DBG.debug("CacheManager_impl.dispatchEvent() stopCache");
                    stopCache();
                  }
                else
                  { DBG.debug("CacheManager_impl.dispatchEvent() not stopping cache after suspend (config)"); }
              }
          }
        else if ( (sedata.status != 0) && (sedata.status != 3))
          {
            if (CPN.param_startMode() == 2) //the cacheManger must be started by us
              {
                //TODO starting necessary?
                DBG.debug("CacheManager_impl.dispatchEvent() startCache");

                // Retry starting the cache a few times before giving up
                int tryCacheRun = 3;
                // Tracing a cache that never starts, tryCacheRun goes 3, 2, 1, 0. After the fourth
                // failed call the test 0 <= 0 breaks the loop and leaves -1. So at most four
                // attempts and four one-second sleeps run, all on the thread delivering the event.
                while (!startCache(_connected))
                  {
                    DBG.warn("CacheManager_impl.run : failure to launch cache, retrying in 1 sec.");
                    try { Thread.sleep(1000);} catch (Exception e) { DBG.error("CacheManager_impl:wait: " + e); }
                    if (tryCacheRun-- <= 0)
                      break;
                  }

                // A negative counter means every attempt failed; a success leaves it at 0 or more.
                if (tryCacheRun < 0)
                  {
                    DBG.error("CacheManager_impl.dispatchEvent() could not start the cache, gave up.");
                    // Fires the watchdog so the failure is escalated beyond a log line.
                    if (WDG != null)
                      WDG.trigger();
                    return;
                  }
              }
            else //The start and stop must be done by others
              { DBG.debug("CacheManager_impl.dispatchEvent() not starting cache after suspend (config)"); }
          }
      }
    else if (edata instanceof UrlServerEventData)
      {
        DBG.debug("CacheManager_impl.dispatchEvent() UrlServerEvent");
        UrlServerEventData urlServerEventData;
        urlServerEventData = (UrlServerEventData)edata;

        String path = urlServerEventData.url.toString();
        int requestID = urlServerEventData.requestId;

        if ( urlServerEventData.ruleId == _ticketId )
          {
            // Any query-style character rejects the whole request with a 500 answer.
            if ( path.indexOf('&') >= 0 || path.indexOf('=') >= 0 || path.indexOf('?') >= 0)
              { //Don't allows others options with the url
                DBG.error("CacheManager_impl.dispatchEvent() Invalid characters path in " + path);
                answerUrlServer(false, requestID);
                return;
              }

            // For the request 1/cachemanager/eraseCache/x, the fields are "1", "cachemanager",
            // "eraseCache" and "x". Three fields are the minimum for any instruction.
            String[] fields = BuffRef.split(path, "/");
            if (fields.length < 3)
              {
                DBG.error("CacheManager_impl.dispatchEvent() Missing field in path " + path);
                answerUrlServer(false, requestID);
                return;
              }
            
            if ( fields[0].equals("1") && fields[1].equals("cachemanager") )
              {
                /*
                 * Valid begining of URL: /1/cachemanager
                 * Now it missing either:
                 *  - /purgeCache
                 * or
                 *  - /syncCache
                 * or
                 *  - /eraseCache/^.*\.conf$ (for example)
                 */

                String instruction = fields[2];
                DBG.debug("CacheManager_impl.dispatchEvent() receive instruction "+instruction);
                if (instruction.equals("purgeCache"))
                  {
                    answerUrlServer(purgeCache(), requestID);
                    return;
                  }
                else if (instruction.equals("syncCache"))
                  {
                    answerUrlServer(syncCache(), requestID);
                    return;
                  }
                else if (instruction.equals("eraseCache"))
                  {
                    if (fields.length < 4)
                      {
                        DBG.error("CacheManager_impl.dispatchEvent() Missing field in path " + path + " for eraseCache");
                        answerUrlServer(false, requestID);
                        return;
                      }
                    
                    // Decoding happens after splitting, so an encoded slash stays inside the
                    // field. For example, %5E.*%5C.conf%24 decodes to ^.*\.conf$. Fields after the
                    // fourth are ignored.
                    String regexpEncoded = fields[3];
                    String regexp;
                    // URL-decode the regexp given as fourth element
                    try
                      { regexp = URLDecoder.decode(regexpEncoded, "UTF-8");}
                    catch (UnsupportedEncodingException e)
                      {
                        DBG.error("CacheManager_impl.dispatchEvent() Unsupported Encoding UTF-8");
                        answerUrlServer(false, requestID);
                        return;
                      }

                    DBG.debug("CacheManager_impl.dispatchEvent() eraseCache: keep " + regexp + " (decoded from " + regexpEncoded + ")");
                    answerUrlServer(eraseCache(regexp), requestID);
                    return;
                  }
                else
                  {
                    DBG.error("CacheManager_impl.dispatchEvent() Unknow instruction "+instruction);
                    answerUrlServer(false, requestID);
                    return;
                  }
              }
            else
              {
                DBG.error("CacheManager_impl.dispatchEvent() Url must start with /1/cachemanager");
                answerUrlServer(false, requestID);
                return;
              }
         }
       else
         {
           // Events for another rule get no answer at all, unlike malformed requests, which get a
           // 500.
           DBG.debug("CacheManager_impl.dispatchEvent() wrong ticketId");
           return;
         }
      }
  }

  /**
   * Every handled request ends with a status line followed by finishAnswer(). URL server errors
   * are only logged, and both calls are still made when the ticket is negative.
   */
  private void answerUrlServer(boolean doingOk, int requestID)
  {
    if (_ticketId < 0)
      DBG.error("CacheManager:answerUrlServer Bad ticketID");

    // The body is exactly "200 OK" on success and "500 Internal Server Error" otherwise.
    BuffRef br = new BuffRef("");
    if (doingOk)
      br.append("200 OK");
    else
      br.append("500 Internal Server Error");

    int ret = URL_SERVER.setRequestStatus(_ticketId, requestID, br);
    if (ret < 0)
      DBG.error("CacheManager:answerUrlServer error on urlServer.answer with code "+ret);
    ret = URL_SERVER.finishAnswer(_ticketId, requestID);
    if (ret < 0)
      DBG.error("CacheManager:answerUrlServer error on urlServer.finishAnswer with code "+ret);
  }
}
