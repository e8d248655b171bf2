package com.teldefen.services.eeprom;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

/**
 * Singleton component of the eeprom service. It is also the factory for the Eeprom and
 * EepromRegister ports, so their native methods run only after this class has loaded the native
 * library.
 */
public class Component extends com.teldefen.tools.cpn.Component implements IComponent {
    static {
	// Static initializers run in textual order, so the library is loaded before _instance is
	// built. Natives called without it fail with UnsatisfiedLinkError.
	System.loadLibrary( "mdi_eeprom_natives");
    }

    /**
     * Always 0.
     */
    public synchronized int getInstanceNum() {
	int res = 0;
	return res;
    }
    /**
     * Empty array: this component declares no request groups.
     */
    public ReqGroup[] getReqClass(){
	ReqGroup res[] = {
	};
	return res;
    }

    /**
     * Private so that _instance is the only object. The strings are registered as they stand.
     */
    private Component() {
	_componentLoader.addLoadedMethod( "6251f85dd70a84be67eb3c3fe209dcf6");
	_componentLoader.addLoadedMethod( "93b9f182d6dbfe982f54d567dec0e4c1");
	_componentLoader.addLoadedMethod( "7604737d7ff788a95a70837a5d4523b7");
	_componentLoader.addLoadedMethod( "9f503a4c447a9a2788336cfb03e465fe");
	_componentLoader.addLoadedMethod( "c2a970ae34365c495f9ea89c211a89a8");
	_componentLoader.addLoadedMethod( "9f196222f32e4acd69e7898f405fa962");

    }

	public static Component getInstance() {
		return _instance;
	}

	/**
	 * Event info is put into the store first. Status is reported only once _cpnInitialized is set.
	 */
	protected void start() {
	EventStore.getInstance().put( EepromEventData.info());

	if( _cpnInitialized ) {
	    updateStatus( "com.teldefen.services.eeprom", 0, 0, _index, getCategory());
	}
	
    }
    protected boolean isStopped() {
	boolean res = false;
	return res;
    }

    private static Component _instance = new Component();


/******************************************************************************************
 * Return a new communication service on  a private channel.
 *
 */
	public Eeprom prvEeprom(String connectionName)  {
		// true: communication errors raise exceptions.
		Eeprom res = new Eeprom(connectionName, true);
		return res;
	}
	    
/******************************************************************************************
 * Return a new communication service on  a private channel.
 * This function is like prv<PortName>() but communication errors
 * don't raise exceptions.
 *
 */
	public Eeprom prvNEEeprom(String connectionName)  {
		// false: communication errors are not raised as exceptions.
		Eeprom res = new Eeprom(connectionName, false);
		return res;
	}
	    


/******************************************************************************************
 * Return a new communication service on  a private channel.
 *
 */
	public EepromRegister prvEepromRegister(String connectionName)  {
		EepromRegister res = new EepromRegister(connectionName, true);
		return res;
	}
	    
/******************************************************************************************
 * Return a new communication service on  a private channel.
 * This function is like prv<PortName>() but communication errors
 * don't raise exceptions.
 *
 */
	public EepromRegister prvNEEepromRegister(String connectionName)  {
		EepromRegister res = new EepromRegister(connectionName, false);
		return res;
	}
	    
    
	public String name() { return "com.teldefen.services.eeprom"; }
	public String version() { return "3.2.5-358-gd1763d1"; }
	public String revision() { return "2"; }
}
