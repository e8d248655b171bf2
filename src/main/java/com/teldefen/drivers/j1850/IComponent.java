/*
 * Declares the J1850 port factories, which Component implements with comExcept true and false.
 */
package com.teldefen.drivers.j1850;

public interface IComponent
{
    public J1850 prvJ1850(String name);
    public J1850 prvNEJ1850(String name);
}
