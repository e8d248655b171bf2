/*
 * Client-facing lookup for the JBinaryGate service, in normal and NE variants.
 */
package com.teldefen.services.jbinaryGate;

public interface IComponent
{
	JBinaryGate prvJBinaryGate(String clientName);

	JBinaryGate prvNEJBinaryGate(String clientName);

}
