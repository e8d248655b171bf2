package com.teldefen.services.sensorsCalibration;

import com.teldefen.tools.cpn.Port;

/**
 * Port used to restart the accelerometer self calibration.
 */
public abstract class AcceleroSelfCalib extends Port {    
    /**
     * Initialisation method.
     */
    public void init() {
    }
    
    /**
     * Restarts the calibration. The result is a boolean each implementation defines.
     */
    public abstract boolean reinitCalibration();
}
