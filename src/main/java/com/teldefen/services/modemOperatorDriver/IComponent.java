/*
 * Provides ModemOperatorDriver instances, looked up by either of two string names.
 */
package com.teldefen.services.modemOperatorDriver;

public interface IComponent {
	
	ModemOperatorDriver prvModemOperatorDriver(String mdiLocalName);
	
	ModemOperatorDriver prvNEModemOperatorDriver(String logicCmpName);
};
