package com.teldefen.services.gpsEcho;

/**
 * Marker interface with no methods; Component implements it.
 */
public interface IComponent
{
} //-- End of IComponent interface ----------------------------------------------
