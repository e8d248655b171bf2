/*
 * Declares the four ways a client obtains the diagnostic and information ports, each taking the
 * client's name.
 */
package com.teldefen.services.obd;

public interface IComponent
{
    public ObdDiagnostic prvObdDiagnostic(java.lang.String clientName);
    public ObdInformation prvObdInformation(java.lang.String clientName);
    public ObdDiagnostic prvNEObdDiagnostic(java.lang.String clientName);
    public ObdInformation prvNEObdInformation(java.lang.String clientName);
}
