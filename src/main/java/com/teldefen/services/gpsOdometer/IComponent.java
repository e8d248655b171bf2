/*
 * Factory contract for odometer ports, created by table name.
 */
package com.teldefen.services.gpsOdometer;

public interface IComponent {

    GpsOdometer prvGpsOdometer(String tableName);

    GpsOdometer prvNEGpsOdometer(String tableName);

}
