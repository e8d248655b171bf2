/*
 * Contract for handing out the package's native-backed ports: sixteen methods, one pair per port
 * type, each taking a client name and returning a port of that type.
 */
package com.teldefen.drivers.ios;

/**
 * Component implements every method by building a new port. In each pair the plain name passes
 * except true and the NE name passes false to the port constructor, which stores the flag in
 * _comExcept.
 */
public interface IComponent

{
public DigitalInputs   prvDigitalInputs(String clientName);

public DigitalInputs   prvNEDigitalInputs(String clientName);

public Ignition        prvIgnition(String clientName);

public Ignition        prvNEIgnition(String clientName);

public Alarm           prvAlarm(String clientName);

public Alarm           prvNEAlarm(String clientName);

public DigitalOutputs  prvDigitalOutputs(String clientName);

public DigitalOutputs  prvNEDigitalOutputs(String clientName);

public AnalogInputs    prvAnalogInputs(String clientName);

public AnalogInputs    prvNEAnalogInputs(String clientName);

public Buzzer          prvBuzzer(String clientName);

public Buzzer          prvNEBuzzer(String clientName);

public PulseCounter    prvPulseCounter(String clientName);

public PulseCounter    prvNEPulseCounter(String clientName);

public Cradle          prvCradle(String clientName);

public Cradle          prvNECradle(String clientName);

}
