/*
 * Allocators for Gps ports, with and without the communication-exception flag.
 */
package com.teldefen.drivers.gps;

public interface IComponent

{
    Gps prvGps( String clientName );
    Gps prvNEGps( String clientName );
}
