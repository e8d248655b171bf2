/*
 * Contract for making BootReason ports; Component passes except true or false.
 */
package com.teldefen.drivers.bootReason;

public interface IComponent
{
	public BootReason prvBootReason(String clientName);
	public BootReason prvNEBootReason(String clientName);
}
