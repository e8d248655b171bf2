/*
 * Declares the MessageBrokerProxy port factories, split by comExcept.
 */
package com.teldefen.tools.messageBrokerProxy;

public interface IComponent {
	public MessageBrokerProxy prvMessageBrokerProxy(String exceptMode);
	public MessageBrokerProxy prvNEMessageBrokerProxy(String exceptMode);
}
