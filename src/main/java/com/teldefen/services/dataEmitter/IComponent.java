package com.teldefen.services.dataEmitter;

/**
 * Looks up data emitters by name, split into ordinary and non-expirable ones.
 */
public interface IComponent {
	/*
	 * Method to get the internal component data emitter the data emitter to use (ex: "default")
	 */
	public DataEmitter prvDataEmitter(String name);
	/*
	 * Method to get the non expirable internal component data emitter the data emitter to use (ex: "default")
	 */
	public DataEmitter prvNEDataEmitter(String name);
}
