/*
 * Declares the two MvtDetector providers that the mvt component exposes.
 */
package com.teldefen.services.mvt;

public interface IComponent

  {
    public MvtDetector prvMvtDetector (String id);


    public MvtDetector prvNEMvtDetector (String id);

}
