/*
 * Declares the two MuiProxy factory methods that Component implements for a service name.
 */
package com.teldefen.tools.mui;

// Component instance accessors declaration
public interface IComponent {

	public MuiProxy prvMuiProxy(final String serviceName);
	
	public MuiProxy prvNEMuiProxy(final String serviceName);

}
