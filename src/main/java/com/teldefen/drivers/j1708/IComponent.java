/*
 * Declares the two J1708 port factories, which Component implements by passing opposite comExcept
 * flags.
 */
package com.teldefen.drivers.j1708;

public interface IComponent
{
    public J1708 prvJ1708(String name);
    public J1708 prvNEJ1708(String name);
}
