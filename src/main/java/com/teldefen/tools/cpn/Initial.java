package com.teldefen.tools.cpn;

/**
* This class is the component interface if its initial state is set to true.
* A manager interface class must implements this interface if the component must start.
*/
public interface Initial {
	/**
	 * Start the daemons
	 */
	public void start();
	
	/**
	 * Shutdown the daemons properly
	 */
	public void shutdown();
}
