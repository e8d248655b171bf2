package com.teldefen.services.companionSoftwareClient;

/**
 * Lookups of this component's private CompanionSoftwareClientInterface ports by name. The NE
 * variant suits optional connections where the name may not be declared.
 */
public interface IComponent {

   /**
	* The prvCompanionSoftwareClientInterface is used  to access a local private Port of the CompanionSoftwareClientInterface component from another
	* component. 
	* 
	* @param name
	* @return Port
	*/	
	public CompanionSoftwareClientInterface prvCompanionSoftwareClientInterface(String name);

   /**
	* The prvNECompanionSoftwareClientInterface has the same effect as prvCompanionSoftwareClientInterface with the exception 
	* that it has no effect if the param_prvName :: name has not been declared.
	* This allows to optionally connect a local Port if  it is there. 
	* 
	* @param name
	* @return Port
	*/	
	public CompanionSoftwareClientInterface prvNECompanionSoftwareClientInterface(String name);

}
