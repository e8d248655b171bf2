/*
 * Declares a component that hands out port objects by name. For each of seventeen service types it
 * has a prv method and a prvNE method, both taking a name and returning that type. The shown types
 * MapViewManager, MapViewController, POIManager and Planner extend Port and have package-private
 * constructors taking a name and an optional comExcept flag, so only code in this package can
 * create them.
 */
package com.teldefen.services.carto;

public interface IComponent
{
  public CartoNav prvCartoNav(String name);
  /**
   * The prvNE variant takes the same name parameter and returns the same type as the prv method
   * above it; in this interface the two differ only by method name.
   */
  public CartoNav prvNECartoNav(String name);
  public CartoGeoCode prvCartoGeoCode(String name);
  public CartoGeoCode prvNECartoGeoCode(String name);
  public CartoPOI prvCartoPOI(String name);
  public CartoPOI prvNECartoPOI(String name);
  public CartoChart prvCartoChart(String name);
  public CartoChart prvNECartoChart(String name);
  public CartoNavInfo prvCartoNavInfo(String name);
  public CartoNavInfo prvNECartoNavInfo(String name);
  public CartoDisplay prvCartoDisplay(String name);
  public CartoDisplay prvNECartoDisplay(String name);
  public CartoInfo prvCartoInfo(String name);
  public CartoInfo prvNECartoInfo(String name);
  public Planner prvPlanner(String name);
  public Planner prvNEPlanner(String name);
  public RerouteRegister prvRerouteRegister(String name);
  public RerouteRegister prvNERerouteRegister(String name);
  public MapViewManager prvMapViewManager(String name);
  public MapViewManager prvNEMapViewManager(String name);
  public SymbolicManoeuvre prvSymbolicManoeuvre(String name);
  public SymbolicManoeuvre prvNESymbolicManoeuvre(String name);
  public MapViewController prvMapViewController(String name);
  public MapViewController prvNEMapViewController(String name);
  public POIManager prvPOIManager(String name);
  public POIManager prvNEPOIManager(String name);
  public CartoHelper prvCartoHelper(String name);
  public CartoHelper prvNECartoHelper(String name);
  public CartoPOIApproachListener prvCartoPOIApproachListener(String name);
  public CartoPOIApproachListener prvNECartoPOIApproachListener(String name);
  public CartoPOITracker prvCartoPOITracker(String name);
  public CartoPOITracker prvNECartoPOITracker(String name);
  public RouteManager prvRouteManager(String name);
  public RouteManager prvNERouteManager(String name);
}
