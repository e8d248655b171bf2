/*
 * Declares the two factories through which clients obtain the AnnounceSettings port.
 */
package com.teldefen.services.announceManager;

public interface IComponent
{
	public AnnounceSettings		prvAnnounceSettings(String clientName);
	public AnnounceSettings		prvNEAnnounceSettings(String clientName);
}
