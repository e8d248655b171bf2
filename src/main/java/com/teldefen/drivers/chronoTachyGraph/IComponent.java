/*
 * Declares factory methods for throwing and non-throwing ChronoTachyGraph ports.
 */
package com.teldefen.drivers.chronoTachyGraph;

public interface IComponent
{
   public ChronoTachyGraph  prvChronoTachyGraph( String clientName );
   public ChronoTachyGraph  prvNEChronoTachyGraph( String clientName );
}
