/*
 * Singleton component for the movement service. Loading the class loads its native library, the
 * constructor registers two loaded-method keys, and start() registers the ShockEvent descriptor
 * with the shared EventStore before reporting status. It also hands out MvtDetector ports through
 * two methods that differ only in the boolean passed to the detector constructor.
 */
package com.teldefen.services.mvt;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
      static {
        // This static block comes before the _instance field, so the library is loaded before the
        // constructor runs.
        System.loadLibrary ( "mdi_mvt_natives" );
      }
      public synchronized int getInstanceNum() { return 0; }

      public ReqGroup[] getReqClass () {
        return new ReqGroup [ ] {  };
      }
      private Component ()
      {
        _componentLoader.addLoadedMethod( "7cef51c238b0eeeec9f92d3b5a5bec64" );
        _componentLoader.addLoadedMethod( "aec9c9c3991e8c472fc5e69dce855668" );
      }


      private static Component _instance = new Component();
      public static Component getInstance() { return _instance; }

      public String name()
      { return "com.teldefen.services.mvt"; }

      public String version()
      { return "3.2.0-1170-g37c69ce"; }

      public String revision()
      { return "2"; }


    protected void start() {
        EventInfo[] evts;

        // Each descriptor listed here is put into EventStore every time start() runs.
        evts = new EventInfo[] {
            ShockEventData.info()
        };
        for (EventInfo e : evts)
        {
        	EventStore.getInstance().put(e);
        }

        // Status is reported only once the base component is initialized; otherwise start() just
        // registers the events.
        if ( _cpnInitialized )
          updateStatus( name(), 0, 0L, _index, getCategory() );
    }

      protected boolean isStopped()
      { return false; }

      public MvtDetector prvMvtDetector (String id)
      {
        // Passes true as the second argument; prvNEMvtDetector below is the same call with false.
        MvtDetector result = new MvtDetector ( id, true );
        return result;
      }

      public MvtDetector prvNEMvtDetector (String id)
      {
        MvtDetector result = new MvtDetector ( id, false );
        return result;
      }


    }
