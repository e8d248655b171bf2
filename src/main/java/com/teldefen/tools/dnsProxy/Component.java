/*
 * Singleton component for the DNS proxy tool. Loading the class loads its native library, the
 * constructor registers six loaded-method keys, and start() reports status only when the base
 * component is initialized. It provides DnsProxy ports through two methods that pass true or false
 * as the second constructor argument.
 */
package com.teldefen.tools.dnsProxy;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
      static {
        // This static block comes before the _instance field, so the library is loaded before the
        // constructor runs.
        System.loadLibrary ( "mdi_dnsProxy_natives" );
      }
      public synchronized int getInstanceNum() { return 0; }

      public ReqGroup[] getReqClass () {
        return new ReqGroup [ ] {  };
      }
      private Component ()
      {
        // The keys are registered in the constructor, so they are in place as soon as _instance
        // exists.
        _componentLoader.addLoadedMethod( "adb8adfb7b425db6c4ec15b82be37eb6" );
        _componentLoader.addLoadedMethod( "59f461ebaae9507f9eb41fd62ca373d5" );
        _componentLoader.addLoadedMethod( "dca6ef450663d83fdd0c465ff703afd5" );
        _componentLoader.addLoadedMethod( "3563dc58fcd992b4cc806c74b82b2175" );
        _componentLoader.addLoadedMethod( "734a522e5bb623250dcb889fb74ea12e" );
        _componentLoader.addLoadedMethod( "cb7248711e7eef97580f7419c627b5a6" );
      }


      private static Component _instance = new Component();
      public static Component getInstance() { return _instance; }

      public String name()
      { return "com.teldefen.tools.dnsProxy"; }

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

      public DnsProxy prvDnsProxy (String id)
      {
        DnsProxy result = new DnsProxy ( id, true );
        return result;
      }

      public DnsProxy prvNEDnsProxy (String id)
      {
        // Same as prvDnsProxy except that false is passed as the second constructor argument.
        DnsProxy result = new DnsProxy ( id, false );
        return result;
      }


    }
