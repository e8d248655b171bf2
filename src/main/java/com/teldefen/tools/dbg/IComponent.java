/*
 * Declares how callers obtain Debug ports; Component implements it.
 */
package com.teldefen.tools.dbg;

public interface IComponent
{
	public Debug prvDebug(String clientName);
	/**
	 * Component's version creates the port with communication exceptions disabled.
	 */
	public Debug prvNEDebug(String clientName);
}
