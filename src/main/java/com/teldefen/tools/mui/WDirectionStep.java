package com.teldefen.tools.mui;

/** 
 * WDirectionStep widget.
 * @property Public.Cpp Display a direction step
 * @property PropertySet SetRoadToFollowColor The color of the road to follow
 * @property PropertySet SetRoadDefaultColor The color of the other roads
 * @property PropertySet SetClosedPenColor The color of the closed roads
 * @property PropertySet Create Creates the map to work with
 */
public class WDirectionStep extends Widget {
  
  /**
   * Shared by all instances and never reset, so each widget in the process gets a distinct map id.
   */
  private static int _counter = 0;
  
  private final String _shm;
  
  /** Color of the road to follow */
  int _roadToFollowColor;
  /** Color of the other roads */
  int _roadDefaultColor;
  /** Color of the closed roads */
  int _closedPenColor;
    
	/**
	 * Constructor.
	 * @param application the application related
	 * @param width the widget width
	 * @param height the widget height
	 * @param maskImageName resource name to be shown by this widget
	 */
  public WDirectionStep(int key,
                        Application application,
                        int width,
                        int height,
                        int DOFLinkID,
                        boolean isVisible,
                        boolean isContainerVisible,
                        CallbackListener callbacks,
                        int callbackFlags,
                        String maskImageName,
                        String style,
                        int roadToFollowColor,
                        int roadDefaultColor,
                        int closedPenColor) throws WidgetException{
    super(true, key, application, Mui.WidgetType.WDIRECTION_STEP, callbackFlags, width, height, DOFLinkID, isVisible, isContainerVisible, callbacks, maskImageName, style);
    
    _counter++;
    // For example, application key 2 and the third widget created overall give "navInst2.3".
    _shm = "navInst" + application.getKey() + "." + _counter;
    
    _roadToFollowColor = roadToFollowColor;
    _roadDefaultColor = roadDefaultColor;
    _closedPenColor = closedPenColor;
    
    // Colors are sent before the manoeuvre is created. Nothing is sent when native calls are
    // disabled.
    initView();
  }
  
  private void initView(){
    if(isNativeCallsEnabled()){
      _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.CARTO_SET_ROAD_TO_FOLLOW_COLOR.getValue(), _roadToFollowColor);
      _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.CARTO_SET_ROAD_DEFAULT_COLOR.getValue(), _roadDefaultColor);
      _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.CARTO_SET_CLOSED_PEN_COLOR.getValue(), _closedPenColor);
    
      _application.getMuiProxy().setStringProperty(_widgetKey, Mui.PropertyType.CARTO_CREATE_MANOEUVRE.getValue(), _shm); 
    }
  }
  
  /**
   * The same id sent with CARTO_CREATE_MANOEUVRE.
   */
  public String getMapId(){
    return _shm;
  }
}
