/*
 * Entry points through which clients obtain the MuiSettings service, in plain and NE variants.
 */
package com.teldefen.services.muiSettings;

public interface IComponent
{
	MuiSettings prvMuiSettings(String clientName);
	MuiSettings prvNEMuiSettings(String clientName);
}
