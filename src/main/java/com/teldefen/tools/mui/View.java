package com.teldefen.tools.mui;

import com.teldefen.tools.std.IntRef;

/**
 * Base class for all views.
 */
public abstract class View {
  /** Related application */
  protected Application _application = null;
  /** View identifier */
  protected int _viewKey = -1;
  /** Panel used to draw view in this window */
  protected WFreePanel _rootPanel = null;
  // Panel for displaying alerts.
  protected WPanel _alertZone = null;
  /** Format */
  protected Mui.Format _format = Mui.Format.FORMAT_FULL;
  
  private static final int VIEW_TYPE = 1013;

  /**
   * Creates a view.
   * @param panelId If >=0, the panel used to draw the view. If <0, a new view is created.
   * @exception WidgetException if an error occurs.
   */
  protected View(Application application, int viewKey, Mui.Format format, String caption, int panelId) throws WidgetException{
    _application = application;
    _viewKey = viewKey;
    _format = format;

    // A null caption is sent as an empty string.
    caption = caption != null ? caption : "";
    
    // A negative panelId asks the native side to create the view. The returned id then becomes the
    // root panel id.
    if(panelId < 0){
      panelId = _application.getMuiProxy().createView(viewKey, format.getValue(), caption);
    }
    
    // The format's width and height come back through IntRef out-parameters and size the root
    // panel.
    IntRef w = new IntRef(0);
    IntRef h = new IntRef(0);
    _application.getMuiProxy().getFormatSize(format.getValue(), w, h);
    
    // The root panel covers the whole format area. _alertZone is not assigned here and stays null.
    _rootPanel = new WFreePanel(application, panelId, w.value, h.value, 0, null, null);
  }

  /**
   * Gets the view identifier.
   */
  public int getKey(){
    return _viewKey;
  }

  /**
   * Gets the root panel.
   */
  protected WPanel getRootPanel(){
    // Exposed as WPanel, so subclasses see the root panel without its free-panel type.
    return _rootPanel;
  }

  
  /**
   * Gets the Alert Zone.
   * @internal
   */
  protected WPanel getAlertZone(){
    return _alertZone;
  }

  /**
   * Get the view format.
   * @return the view format.
   */
  public Mui.Format getFormat(){
    return _format;
  }
  
  /**
   * Shows the view.
   */
  public void show(){
    // Shown by view key only; the view must have been created natively first.
    _application.getMuiProxy().showView(_viewKey);
  }

  /**
   * Method called when the visible state of the view changes.
   * <br>Derivated class must override this method to handle visible state.
   * @param isVisible Indicate if the view is visible or not.
   */
  protected abstract void visibleStateCallback(boolean isVisible);

  /**
   * Sets the top bar properties.
   * @param displayMode The top bar display mode.
   * @param backgroundColor The color filling the top bar outside the background image.
   * @param backgroundVAlign Alignment of the background picture in the vertical axis.
   * @param backgroundHAlign Alignment of the background picture in the horizontal axis.
   * @param backgroundStretch Stretch mode of the background picture.
   * @param backgroundRepeat Repetition mode of the background picture.
   * @param grayScale if true, the background picture will be displayed in gray scale mode.
   * @param backgroundPath Background picture path.
   */
  protected void setTopbarProperties(Mui.DisplayMode displayMode,
                                     int backgroundColor,
                                     Mui.VAlign backgroundVAlign,
                                     Mui.HAlign backgroundHAlign,
                                     Mui.Stretch backgroundStretch,
                                     Mui.Repeat backgroundRepeat,
                                     boolean grayScale,
                                     String backgroundPath){

    // Enums are sent as their numeric values, and grayScale is sent as 1 or 0.
    _application.getMuiProxy().setTopbarProperties(_viewKey, displayMode.getValue(), backgroundColor, backgroundVAlign.getValue(), backgroundHAlign.getValue(), backgroundStretch.getValue(), backgroundRepeat.getValue(), grayScale ? 1 : 0, backgroundPath);
  }
}
