/*
 * Allocators for Gadget ports, with and without the communication-exception flag.
 */
package com.teldefen.drivers.gadgets;

public interface IComponent

{
    Gadget prvGadget( String clientName );
    Gadget prvNEGadget( String clientName );
}
