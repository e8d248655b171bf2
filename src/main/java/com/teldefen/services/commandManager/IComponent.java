package com.teldefen.services.commandManager;

/**
 * Lookups of this component's private CommandManager ports by name. The NE variant allows an
 * optional connection where the name may not be declared.
 */
public interface IComponent {

	/**
	 * The prvCommandManager is used  to access a local private Port of the CommandManager component from another
	 * component. 
	 * 
	 * @param name
	 * @return Port
	 */	
	public CommandManager prvCommandManager(String name);

	/**
	 * The prvNECommandManager has the same effect as prvCommandManager with the exception 
	 * that it has no effect if the param_prvName :: name has not been declared.
	 * This allows to optionally connect a local Port if  it is there. 
	 * 
	 * @param name
	 * @return Port
	 */	
	public CommandManager prvNECommandManager(String name);

}
