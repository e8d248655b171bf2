/*
 * Factory contract for movement-detector ports, created by table name.
 */
package com.teldefen.services.gpsMvtDetector;

public interface IComponent {

    GpsMvtDetector prvGpsMvtDetector(String tableName);

    GpsMvtDetector prvNEGpsMvtDetector(String tableName);

}
