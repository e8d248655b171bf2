/*
 * Each declared port type gets two accessors, prv and prvNE, both taking a client name; since
 * ports such as Modem have package-private constructors, only code in this package can build them.
 */
package com.teldefen.drivers.modem;

public interface IComponent
{
	Modem prvModem(String clientName);
	Modem prvNEModem(String clientName);
	GsmData prvGsmData(String clientName);
	GsmData prvNEGsmData(String clientName);
	HfkControl prvHfkControl(String clientName);
	HfkControl prvNEHfkControl(String clientName);
	SmsControl prvSmsControl(String clientName);
	SmsControl prvNESmsControl(String clientName);
	GatewayMode prvGatewayMode(String clientName);
	GatewayMode prvNEGatewayMode(String clientName);
	DataWatchdog prvDataWatchdog(String clientName);
	DataWatchdog prvNEDataWatchdog(String clientName);
	ModemInternal prvModemInternal(String clientName);
	ModemInternal prvNEModemInternal(String clientName);
}
