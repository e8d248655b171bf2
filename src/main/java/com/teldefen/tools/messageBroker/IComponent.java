/*
 * Declares the two MessageBroker port factories, which differ in comExcept.
 */
package com.teldefen.tools.messageBroker;

public interface IComponent {
	public MessageBroker prvMessageBroker(String exceptMode);
	public MessageBroker prvNEMessageBroker(String exceptMode);
}
