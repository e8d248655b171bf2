/*
 * Contract for obtaining AdminProtocol ports; Component's NE variant just calls the other.
 */
package com.teldefen.services.adminProtocol;

/**
 * Component interface
 */
public interface IComponent {

	public abstract AdminProtocol prvAdminProtocol(String clientName);
	public abstract AdminProtocol prvNEAdminProtocol(String clientName);
}
