package com.teldefen.tools.config;

/**
 * Each factory takes a client name and returns a new client. The NE variants serve the NE
 * interface, the others MDI and applications.
 */
public interface IComponent {

	// Return a config client (MDI and Applications interface).
	public Config prvConfig(java.lang.String clientName);

	// Return a config client (NE interface).
	public Config prvNEConfig(java.lang.String clientName);

	// Return an db client (MDI and Applications interface).
	public DB prvDB(java.lang.String clientName);

	// Return an db client (NE interface).
	public DB prvNEDB(java.lang.String clientName);

	public ConfigAccess prvConfigAccess(java.lang.String clientName);

	public ConfigAccess prvNEConfigAccess(java.lang.String clientName);

	public DBTools prvDBTools(java.lang.String clientName);

	public DBTools prvNEDBTools(java.lang.String clientName);
}
