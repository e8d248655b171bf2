/*
 * A map widget that names its view "maps<appKey>.<n>", where n comes from a class-wide counter,
 * creates that view through the proxy and sets its displacement threshold. Zoom setters forward
 * integer properties while native calls are enabled.
 */
package com.teldefen.tools.mui;

/**
 * class WMapView : This class represent a carto view
 *
 */

public class WMapView extends Widget
{
  /**
   * Shared by every instance and incremented once per construction, so the third map of
   * application key 4 gets "maps4.3".
   */
  private static int _counter = 0;
  private final String _shm;

  public WMapView(int key, Application app, int width, int height, int typeID, boolean isVisible,
                  boolean isEnabled, CallbackListener listener, int callbackMask, String imageMask,
                  String style, int displacementThreshold) throws WidgetException
  {
    super(true, key, app, Mui.WidgetType.WMAP_VIEW, callbackMask, width, height, typeID, isVisible, isEnabled,
          listener, imageMask, style);
    _counter++;
    _shm = "maps" + app.getKey() + "." + _counter;
    // The view is created before the threshold is applied, matching the order of the two proxy
    // calls.
    initView();
    setDisplacementThreshold(displacementThreshold);
  }

  private void initView()
  {
    if (isNativeCallsEnabled())
      _application.getMuiProxy().setStringProperty(_widgetKey, Mui.PropertyType.CARTO_CREATE_VIEW.getValue(), _shm);
  }

  /**
   * Returns the view name sent with CARTO_CREATE_VIEW.
   */
  public String getMapId()
  {
    return _shm;
  }

  public void setZoom(int zoomFactor)
  {
    if (isNativeCallsEnabled())
      _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.CARTO_SET_ZOOM.getValue(), zoomFactor);
  }

  public void setZoomWithAnim(int newZoom)
  {
    if (isNativeCallsEnabled())
      _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.CARTO_SET_ZOOM_WITH_ANIM.getValue(), newZoom);
  }

  public void setDisplacementThreshold(int threshold)
  {
    if (isNativeCallsEnabled())
      _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.CARTO_MAP_DISPLACEMENT_THRESHOLD.getValue(),
                                               threshold);
  }
}
