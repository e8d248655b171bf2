package com.teldefen.tools.mui;

/** 
 * WCalibration widget.
 * @property Public.Cpp Basic Widget for Calibration
 * @property PropertySet Launch the calibration panel
 * @property Event Called when the calibration finish or be aborted
 */
public class WCalibration extends Widget {
  	
  /**
   * WCalibration widget constructor.
   * @param application the application related
   */
  public WCalibration(int key,
                      Application application,
                      int width,
                      int height,
                      int DOFLinkID,
                      boolean isVisible,
                      boolean isContainerVisible,
                      CallbackListener callbacks,
                      int callbackFlags,
                      String maskImageName,
                      String Style) throws WidgetException {
    // After this base call, native calls are enabled before creation, so for a negative key the
    // native widget exists before registration.
    super(false, key, application, Mui.WidgetType.WCALIBRATION, callbackFlags, width, height, DOFLinkID, isVisible, isContainerVisible, callbacks, maskImageName, Style);
    
    // the widget is the placeholder one so it has to be disable and hidden
    
    // communication with Core is allowed
    enableNativeCalls(true);
    
    // create widget in native
    if(key < 0){
      // Creation of the calibration place holder in Core
      _widgetKey = application.getMuiProxy().createAndConfigureWidget(Mui.WidgetType.WCALIBRATION.getValue(), callbackFlags,
                                                                 width, height, isVisible, isContainerVisible, Style != null ? Style : "", maskImageName != null ? maskImageName : ""); 
    } 

    // If registration fails, the native widget is deleted and the exception is rethrown.
    // deleteWidget is empty in this class.
    try{
      super.registerWidgetToApplication();
    }
    catch(WidgetException e){
      deleteWidget();
      _application.getMuiProxy().deleteWidget(_widgetKey);
      throw e;
    }
    
    // disable and hide the widget
    super.setEnable(false);
    // Disabled and hidden only after registration, because the widget is a placeholder. launch()
    // opens the calibration panel.
    super.setVisible(false);
    
  }

  /**
   * Does nothing; the constructor registers the widget itself once it is created.
   */
  @Override
  void registerWidgetToApplication() throws WidgetException {
  }
  
  /**
   * launch the calibration panel
   */
  public void launch(){
    _application.getMuiProxy().launchCalibration(_widgetKey);
  }

  @Override
  void deleteWidget() {
  }
}
