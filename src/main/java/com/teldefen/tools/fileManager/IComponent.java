package com.teldefen.tools.fileManager;

/**
 * Interface for file handling between server and client
 */
public interface IComponent 
{
	/**
	 * Each handler type has a prv and a prvNE factory, both taking a name.
	 */
	public FileHandler prvFileHandler(String name);
	public FileHandler prvNEFileHandler(String name);
	public FileHandlerInternal prvFileHandlerInternal(String name);
	public FileHandlerInternal prvNEFileHandlerInternal(String name);
}
