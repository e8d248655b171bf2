/*
 * Provides the single CAN driver component: loading this class loads the native library and builds
 * one shared instance, which registers identifiers with the component loader and hands out Can
 * ports. prvCan and prvNECan differ only in whether the returned port throws com exceptions on
 * error.
 */
package com.teldefen.drivers.can;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
   private static Component _instance;

   static
   {
       // Runs once, in the static initializer, so the library is loaded before the instance is
       // created and before getInstance can return it.
       System.loadLibrary("mdi_can_natives");
       _instance = new Component();   
   }

   /**
    * Always reports 0, matching the single instance built in the static initializer.
    */
   public synchronized int getInstanceNum() { return 0; }

   public ReqGroup[] getReqClass() { return new ReqGroup[0]; }
   private Component() 
   {
       // Each call passes an opaque identifier to the loader inherited from the base component;
       // this constructor registers twelve of them.
       _componentLoader.addLoadedMethod("31bca6a45d9744131e43f71dc6319139");
       _componentLoader.addLoadedMethod("40286b507a15126cb2909b18f7ebef4c");
       _componentLoader.addLoadedMethod("9aa03de93e24ee6a7fcac10a4be3536c");
       _componentLoader.addLoadedMethod("a80d9b93ee4cc2db683ac368fa9e88d6");
       _componentLoader.addLoadedMethod("2c83e57a80ce46a518f8ee30a5c998ce");
       _componentLoader.addLoadedMethod("a16e829f58abd909c2f6c3ffc784b318");
       _componentLoader.addLoadedMethod("6bd10c844c3245aa5099b13441601091");
       _componentLoader.addLoadedMethod("4612f1742ddc386397d3c895ec7e6a59");
       _componentLoader.addLoadedMethod("1a815dacf1a03b252ad1d373583bf101");
       _componentLoader.addLoadedMethod("028b87c61ae88aa4b10aa031601a31a0");
       _componentLoader.addLoadedMethod("2df75fac494e6ee7de6b1c0574caed78");
       _componentLoader.addLoadedMethod("66cf59efd1bf851802abb26a9ffd0fcb");
    }
   public static Component getInstance() { return _instance; }

   public String   name()        { return "com.teldefen.drivers.can"; }
   public String   version()     { return "3.2.5-358-gd1763d1"; }
   public String   revision()    { return "2"; }

   /**
    * Status is reported only when the inherited _cpnInitialized flag is set; otherwise start does
    * nothing.
    */
   protected void  start()
   {
         if(_cpnInitialized)
             updateStatus(this.name(),0,0L,this._index,getCategory());

   }

   protected boolean isStopped() { return false; }

   public Can  prvCan (String clientName)
   {
      // Passing true makes the port throw com exceptions on error, while prvNECan passes false.
      return new Can(clientName, true);
   }

   public Can  prvNECan (String clientName)
   {
      return new Can(clientName, false);
   }

}
