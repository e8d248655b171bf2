/*
 * Singleton component for the DHCP server tool. Loading the class loads its native library, the
 * constructor registers three loaded-method keys, and start() reports status only once the base
 * component is initialized. It hands out DhcpServer ports through two methods that differ only in
 * the flag given to the port constructor.
 */
package com.teldefen.tools.dhcpServer;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
      static {
        // This static block comes before the _instance field, so the library is loaded before the
        // constructor registers its keys.
        System.loadLibrary ( "mdi_dhcpServer_natives" );
      }
      public synchronized int getInstanceNum() { return 0; }

      public ReqGroup[] getReqClass () {
        return new ReqGroup [ ] {  };
      }
      private Component ()
      {
        _componentLoader.addLoadedMethod( "d1a4ecdfae45d17dcec9b1fff3fb3d66" );
        _componentLoader.addLoadedMethod( "563e0c1e8a0f36c6f6b45db5a2983e67" );
        _componentLoader.addLoadedMethod( "8758d93994b8fb0c9b45ea140706a332" );
      }


      private static Component _instance = new Component();
      public static Component getInstance() { return _instance; }

      public String name()
      { return "com.teldefen.tools.dhcpServer"; }

      public String version()
      { return "3.2.0-1170-g37c69ce"; }

      public String revision()
      { return "2"; }


    protected void start () {
        if ( _cpnInitialized )
          updateStatus( name(), 0, 0L, _index, getCategory() );
    }

      protected boolean isStopped()
      { return false; }

      public DhcpServer prvDhcpServer (String id)
      {
        // Passes true as the second argument; prvNEDhcpServer below passes false instead.
        DhcpServer result = new DhcpServer ( id, true );
        return result;
      }

      public DhcpServer prvNEDhcpServer (String id)
      {
        DhcpServer result = new DhcpServer ( id, false );
        return result;
      }


    }
