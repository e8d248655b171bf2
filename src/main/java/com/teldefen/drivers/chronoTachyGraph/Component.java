/*
 * Provides the single chronotachograph driver component. Loading this class loads the native
 * library and builds one shared instance, which registers identifiers with the component loader.
 * start registers both event descriptions with the EventStore, and the prv methods hand out
 * ChronoTachyGraph ports that either throw or do not throw com exceptions.
 */
package com.teldefen.drivers.chronoTachyGraph;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
   private static Component _instance;

   static
   {
       // Runs once, in the static initializer, so the library is loaded before the instance exists
       // and before getInstance can return it.
       System.loadLibrary("mdi_chronoTachyGraph_natives");
       _instance = new Component();   
   }

   /**
    * Always reports 0, matching the single instance.
    */
   public synchronized int getInstanceNum() { return 0; }

   public ReqGroup[] getReqClass() { return new ReqGroup[0]; }
   private Component() 
   {
       // Each call passes an opaque identifier to the inherited loader; this constructor registers
       // sixteen of them.
       _componentLoader.addLoadedMethod("66830a532431ee65cc8627536c5b230a");
       _componentLoader.addLoadedMethod("391d7a0425db20a441d7de71a0fe6814");
       _componentLoader.addLoadedMethod("e58c1a4f4fd1514cbd35aeb251d7efa1");
       _componentLoader.addLoadedMethod("cbf519ae631fb8ca67fdaf588bb362e6");
       _componentLoader.addLoadedMethod("3b47ffc6264769bf67e4d7717c7b1dcd");
       _componentLoader.addLoadedMethod("37a9c757e3bc9dd1d85003395c5162ea");
       _componentLoader.addLoadedMethod("29526647dd188a24eaeeb1bf0df0783d");
       _componentLoader.addLoadedMethod("abfcb1e16906ff2dd44338a115588a27");
       _componentLoader.addLoadedMethod("4cc354e401eb57a95d0ce8ee14b6c8b3");
       _componentLoader.addLoadedMethod("76dfaf26facbdc0f2e4579e05ba5b78c");
       _componentLoader.addLoadedMethod("49669521d1bb4e1289708d4beda21916");
       _componentLoader.addLoadedMethod("4a588668e59bf019027b75ed85a43ae8");
       _componentLoader.addLoadedMethod("7a20f00f57f9b7340368f8a3b7664bd9");
       _componentLoader.addLoadedMethod("0f933706683bb7ec920361d65113e092");
       _componentLoader.addLoadedMethod("615dfffdf90a7164e7ccba37cf9cc8ba");
       _componentLoader.addLoadedMethod("e95d6f2b8275d6ca705230f5b88e1e09");
    }
   public static Component getInstance() { return _instance; }

   public String   name()        { return "com.teldefen.drivers.chronoTachyGraph"; }
   public String   version()     { return "3.2.5-358-gd1763d1"; }
   public String   revision()    { return "2"; }

   protected void  start()
   {
         // Both event descriptions are put into the store on every start, ahead of the
         // _cpnInitialized check, so they are registered even when no status is reported.
         EventStore.getInstance().put(ChronoTachyStateEventData.info());
         EventStore.getInstance().put(ChronoTachyDriverIdEventData.info());

         if(_cpnInitialized)
             updateStatus(this.name(),0,0L,this._index,getCategory());

   }

   protected boolean isStopped() { return false; }

   public ChronoTachyGraph  prvChronoTachyGraph (String clientName)
   {
      // Passing true makes the port throw com exceptions on error, while prvNEChronoTachyGraph
      // passes false.
      return new ChronoTachyGraph(clientName, true);
   }

    public ChronoTachyGraph  prvNEChronoTachyGraph (String clientName)
    {
        return new ChronoTachyGraph(clientName, false);
    }

}
