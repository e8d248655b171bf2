/*
 * Contract for the two SDCardController factory methods that Component implements.
 */
package com.teldefen.drivers.sdcard;

public interface IComponent {
    public SDCardController prvSDCardController(String name);
    public SDCardController prvNESDCardController(String name);
}
