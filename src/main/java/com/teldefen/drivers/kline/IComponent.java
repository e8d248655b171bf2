/*
 * Declares the KLine port factories, which Component implements with comExcept true and false.
 */
package com.teldefen.drivers.kline;

public interface IComponent
{
    public KLine prvKLine(String name);
    public KLine prvNEKLine(String name);
}
