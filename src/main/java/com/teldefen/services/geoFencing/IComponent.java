/*
 * Two factory methods, each returning a GeoFencing for the given identifier.
 */
package com.teldefen.services.geoFencing;

public interface IComponent
{
   public GeoFencing prvNEGeoFencing( String identifier );
   public GeoFencing prvGeoFencing( String identifier );
}
