/*
 * Contract through which the battery component hands out Battery ports.
 */
package com.teldefen.drivers.batt;

public interface IComponent
{
    public Battery prvBattery(String name);

    public Battery prvNEBattery(String name);
}
