/*
 * Declares how clients obtain the LedManager service by client name.
 */
package com.teldefen.services.ledManager;

public interface IComponent
{
/**
 * Service requested.
 */
	LedManager prvLedManager(String clientName);

	LedManager prvNELedManager(String clientName);
}
