/*
 * Contract for making Obd objects, with the except flag true or false.
 */
package com.teldefen.drivers.obd;

public interface IComponent
{
	public Obd prvObd(String clientName);
	public Obd prvNEObd(String clientName);
}
