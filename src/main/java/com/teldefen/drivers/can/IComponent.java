/*
 * Declares the two factory methods for throwing and non-throwing Can ports.
 */
package com.teldefen.drivers.can;

public interface IComponent
{ 
   public Can  prvCan( String clientName );
   public Can  prvNECan( String clientName );

}
