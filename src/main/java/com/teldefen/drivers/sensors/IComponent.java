/*
 * Contract for the ten factory methods Component implements: a plain variant and an NE-prefixed
 * variant for each of the five sensor port types.
 */
package com.teldefen.drivers.sensors;

public interface IComponent {
    public Sensors prvSensors(String name);
    public Sensors prvNESensors(String name);
    public TemperatureSensor prvTemperatureSensor(String name);
    public TemperatureSensor prvNETemperatureSensor(String name);
    public Hygrometer prvHygrometer(String name);
    public Hygrometer prvNEHygrometer(String name);
    public Accelerometers prvAccelerometers(String name);
    public Accelerometers prvNEAccelerometers(String name);
    public Gyroscope prvGyroscope(String name);
    public Gyroscope prvNEGyroscope(String name);
}
