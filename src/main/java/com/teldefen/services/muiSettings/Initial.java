/*
 * Lifecycle hooks for the component framework. Both start and shutdown do nothing.
 */
package com.teldefen.services.muiSettings;

public class Initial implements com.teldefen.tools.cpn.Initial
{
	public void shutdown()
	{
	}

	public void start()
	{
	}
}
