/*
 * Declares the Leds port factories, which Component implements with comExcept true and false.
 */
package com.teldefen.drivers.leds;

public interface IComponent
{
    public Leds prvLeds(String name);
    public Leds prvNELeds(String name);
}
