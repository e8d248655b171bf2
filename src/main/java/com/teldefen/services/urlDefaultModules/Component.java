/*
 * Singleton component for the URL default modules, with no native library, no requirement groups
 * and no ports. start() reports status only when the base component is initialized, and
 * isStopped() always returns false.
 */
package com.teldefen.services.urlDefaultModules;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
      public synchronized int getInstanceNum() { return 0; }

      public ReqGroup[] getReqClass () {
        return new ReqGroup [ ] {  };
      }
      private Component () { }

      /**
       * Created eagerly at class load; the private constructor keeps it the only instance.
       */
      private static Component _instance = new Component();
      public static Component getInstance() { return _instance; }

      public String name()
      { return "com.teldefen.services.urlDefaultModules"; }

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



    }
