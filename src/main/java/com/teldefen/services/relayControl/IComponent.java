/*
 * Declares two lookups that each return a RelayControl port for a given name.
 */
package com.teldefen.services.relayControl;

public interface IComponent {

	RelayControl prvRelayControl(String name);
	RelayControl prvNERelayControl(String name);
}
