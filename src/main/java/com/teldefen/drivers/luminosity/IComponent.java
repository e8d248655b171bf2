/*
 * Declares the luminosity sensor factories, which Component implements with comExcept true and
 * false.
 */
package com.teldefen.drivers.luminosity;

public interface IComponent
{
    public LuminositySensor prvLuminositySensor(String name);
    public LuminositySensor prvNELuminositySensor(String name);
}
