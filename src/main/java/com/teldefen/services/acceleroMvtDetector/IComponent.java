/*
 * Contract through which clients obtain AcceleroMvtDetector ports.
 */
package com.teldefen.services.acceleroMvtDetector;

/**
 * Component interface
 */
public interface IComponent {

	public abstract AcceleroMvtDetector prvAcceleroMvtDetector(String clientName);
	/**
	 * The Component's version builds the port with its exception flag cleared.
	 */
	public abstract AcceleroMvtDetector prvNEAcceleroMvtDetector(String clientName);
}
