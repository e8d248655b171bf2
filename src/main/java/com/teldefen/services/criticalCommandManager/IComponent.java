/*
 * Declares the two factories that create CriticalCommandManager ports, with or without
 * communication exceptions.
 */
package com.teldefen.services.criticalCommandManager;

public interface IComponent {
	public CriticalCommandManager prvCriticalCommandManager(java.lang.String clientName);
	public CriticalCommandManager prvNECriticalCommandManager(java.lang.String clientName);
}
