/*
 * Contract for making OneWireManager ports, with the except flag true or false.
 */
package com.teldefen.drivers.onewire;

public interface IComponent
{
	public OneWireManager prvOneWireManager(String clientName);
	public OneWireManager prvNEOneWireManager(String clientName);
}
