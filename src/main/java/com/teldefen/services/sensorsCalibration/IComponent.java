/*
 * Declares two lookups returning a self-calibration port for a given identifier.
 */
package com.teldefen.services.sensorsCalibration;

public interface IComponent {

    // Run time port retrieval
    abstract AcceleroSelfCalib prvAcceleroSelfCalib(String id);
    abstract AcceleroSelfCalib prvNEAcceleroSelfCalib(String id); 
   
}
