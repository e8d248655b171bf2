/*
 * Supplies MessageGate instances by component name through two provider methods.
 */
package com.teldefen.services.messageGate;

public interface IComponent {

	public MessageGate prvMessageGate(String component);
	public MessageGate prvNEMessageGate(String component);
	
}
