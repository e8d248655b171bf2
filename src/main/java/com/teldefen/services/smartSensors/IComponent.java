package com.teldefen.services.smartSensors;

//Component interfaces
public interface IComponent {
	
	// Run time port retrieval
	abstract SmartSensors prvSmartSensors(String id);
	/**
	 * Second lookup by id for the same port type.
	 */
	abstract SmartSensors prvNESmartSensors(String id);
	
}
