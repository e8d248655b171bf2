package com.teldefen.services.eeprom;

/**
 * Implemented by Component. Each call builds a new port on the named connection. The prvNE
 * variants turn off exceptions on communication errors.
 */
public interface IComponent {
/******************************************************************************************
 * Return a new communication service on  a private channel.
 *
 */
	public Eeprom prvEeprom(String connectionName);
	    
/******************************************************************************************
 * Return a new communication service on  a private channel.
 * This function is like prv<PortName>() but communication errors
 * don't raise exceptions.
 *
 */
	public Eeprom prvNEEeprom(String i);
	    


/******************************************************************************************
 * Return a new communication service on  a private channel.
 *
 */
	public EepromRegister prvEepromRegister(String connectionName);
	    
/******************************************************************************************
 * Return a new communication service on  a private channel.
 * This function is like prv<PortName>() but communication errors
 * don't raise exceptions.
 *
 */
	public EepromRegister prvNEEepromRegister(String i);
	    
}
