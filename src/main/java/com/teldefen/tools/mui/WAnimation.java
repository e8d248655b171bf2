package com.teldefen.tools.mui;

import java.util.StringTokenizer;

/** 
 * An animation of several pictures
 * WAnimation widget.
 * @property Public.Cpp TAW animation              
 * @property PropertySet SetAddPicture the added picture for the animation              
 * @property PropertySet SetDefaultPicture the default picture of the picture widget              
 * @property PropertySet SetPeriod the period of time between two pictures for the animation              
 * @property PropertySet SetAlignment the alignment of the picture on the widget              
 * @property PropertySet SetStretchMode the stretch mode of the picture              
 * @property PropertySet Start start the animation of displaying pictures              
 * @property PropertySet Pause pause the animation of displaying pictures              
 * @property PropertySet Resume resume the animation of displaying pictures              
 * @property PropertySet Stop stop the animation of displaying pictures              
 * @property PropertySet RemoveAll remove all the pictures
 */
public class WAnimation extends Widget {

	// the following attributes correspond to the characteristics of the widget pictures animation.
	
	/**
	 * Delay between 2 images in milliseconds.
	 */
	private int _period;
	
	/**
	 * Alignment of the image in the horizontal axis.
	 */
	private Mui.HAlign _halign;

     /**
	 * Alignment of the image in the vertical axis.
	 */
	private Mui.VAlign _valign;

	/**
	 * Scaling mode of the image.
	 */
	private Mui.Stretch _scale;
	
	/**
	 * Construction and configuration of widgets pictures animation part of the panel
	 * @param container the application related
	 * @param width the widget width
	 * @param height the widget height
	 * @param Style the widget style
	 * @param pictures the animation pictures, separated by ';'
	 * @param defaultPicture the default picture
	 */
  public WAnimation(int key,
                    Application container,
                    int width,
                    int height,
                    int DOFLinkID,
                    boolean isVisible,
                    boolean isContainerVisible,
                    CallbackListener callbacks,
                    int callbackFlags,
                    String maskImageName,
                    String Style,
                    int period,
                    Mui.HAlign halign,
                    Mui.VAlign valign,
                    Mui.Stretch scale,
                    String pictures,
                    String defaultPicture) throws WidgetException
  {
    super(true, key, container, Mui.WidgetType.WANIMATION, callbackFlags, width, height, DOFLinkID, isVisible, isContainerVisible, callbacks, maskImageName, Style);
    // Fields are stored whether or not native calls are enabled, so later setters compare against
    // these values.
    _period = period;
    _halign = halign;
    _valign = valign;
    _scale = scale;
    // send command if native calls are enabled
    if (isNativeCallsEnabled()) {
      // The period is kept in milliseconds but sent in seconds: 250 ms becomes 0.25f.
      _application.getMuiProxy().setFloatProperty(_widgetKey, Mui.PropertyType.PERIOD.getValue(), period / 1000f);
      _application.getMuiProxy().setDispositionProperty(_widgetKey, Mui.PropertyType.DISPOSITION.getValue(), halign.getValue(), valign.getValue());
      _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.STRETCH.getValue(), scale.getValue());
    }
    
    // Pictures are added before the default picture is set. Both skip null or empty names.
    setAnimationPictures(pictures);
    setDefaultPicture(defaultPicture);
  }
	
	/**
	 * Adds a picture as a flip available to the animation lineup. New added pictures will be after already existing ones.
	 * @param pictureName image name
	 */
  public void addPicture (String pictureName)
  {
    // Null and empty names are ignored with no native call. Each call appends, with no duplicate
    // check.
    if(pictureName == null || pictureName.length() == 0) {
      return;
    }
      
    // send command if native calls are enabled
    if (isNativeCallsEnabled()) { 
      _application.getMuiProxy().setStringProperty(_widgetKey, Mui.PropertyType.ADD_PICTURE.getValue(), pictureName);
    }
  }

	/**
	 * Sets the default picture. The default picture may be rendered when the animation is paused or stopped.
	 * The default picture is displayed if the animation has no started.
	 * @param pictureName image name
	 */
  public void setDefaultPicture (String pictureName)
  {
    if(pictureName == null || pictureName.length() == 0) {
      return;
    }
    // send command if native calls are enabled
    if (isNativeCallsEnabled())
    {
      _application.getMuiProxy().setStringProperty(_widgetKey, Mui.PropertyType.SET_DEFAULT_PICTURE.getValue(), pictureName);
    }
  }

  /** 
   * Remove all picture in the widget
   */
  public void clear() {
    if (isNativeCallsEnabled()) { 
    // A constant 0 is sent as the value; the property type alone selects the action. No local
    // picture list exists to clear.
    _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.REMOVE_ALL_PICTURES.getValue(), 0);
    }
   }

	/**
	 * sets the duration in millisecond for a flip of the images animation sequence
	 * @param period period of the animation
	 */
  public void setPeriod(int period) 
  {
    // Negative periods are silently ignored; 0 is accepted.
    if(period < 0) 
    {
      return;
    }

    // An unchanged period sends nothing.
    if(period == _period)
    {
      return;
    }

    // The field updates even when native calls are disabled, so a later equal period is then
    // skipped.
    _period = period;

    // send command if native calls are enabled
    if (isNativeCallsEnabled())
    {
      _application.getMuiProxy().setFloatProperty(_widgetKey, Mui.PropertyType.PERIOD.getValue(), period / 1000f);
    }
  }

  /**
   * Starts display of images array. Images array is displayed infinitely from first image to last image.
   */
  public void start ()
  {
	  // Delegates with -1, which start(int) documents as repeating forever.
	  start(-1);
  }

  /**
   * Starts display of images array the number of times specified in parameter.
   * @param repeatCount number of cycles. If -1 repeats infinitely.
   */
  public void start (int repeatCount)
  {
    // send command if native calls are enabled
    if (isNativeCallsEnabled())
    {
      // repeatCount is passed through unchecked.
      _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.START.getValue(), repeatCount);
    }
  }

  /**
   * Pauses animation.
   */
  public void pause ()
  {
    // send command if native calls are enabled
    if (isNativeCallsEnabled())
    {
      _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.PAUSE.getValue(), 0);
    }
  }

  /**
   * Resume animation.
   */
  public void resume ()
  {
    // send command if native calls are enabled
    if (isNativeCallsEnabled())
    {
      _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.RESUME.getValue(), 0);
    }
  }

  /**
   * Terminates animation.
   */
  public void stop ()
  {
    // send command if native calls are enabled
    if (isNativeCallsEnabled())
    {
      _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.STOP.getValue(), 0);
    }
  }

  /**
   * Sets the image positions on the widget (vertical and horizontal) 
   * @param halign horizontal alignment (HAlign).
   * @param valign vertical alignment (VAlign).
   */
  public void setAlignment (Mui.HAlign halign, Mui.VAlign valign) {
    // Only a change in either axis is sent. Both fields update even when native calls are
    // disabled, and a null alignment throws only when a send happens.
    if ((halign != _halign) || (valign != _valign)) {
      if (isNativeCallsEnabled())
      {
        _application.getMuiProxy().setDispositionProperty(_widgetKey, Mui.PropertyType.DISPOSITION.getValue(), halign.getValue(), valign.getValue() );
      }
    
      _halign = halign;
      _valign = valign;
    }
  }

  /**
   * Sets the scaling mode of the images (bitmap).
   * @param scale the mode to scale the image. Use Stretch.STRETCH_NO, to not scale.
   */
  public void scale(Mui.Stretch scale) {

    // The same mode sends nothing. _scale is updated after the send, even when native calls are
    // disabled.
    if (scale == _scale) {
      return;
    }
    
    // send command if native calls are enabled
    if (isNativeCallsEnabled())
    {
      _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.STRETCH.getValue(), scale.getValue());
    }
    _scale = scale;
  }

  private void setAnimationPictures(String pictures){
    if (pictures == null) {
      return ;
    }
    
    // StringTokenizer drops empty tokens: "a.png;;b.png" adds two pictures, and an empty string
    // adds none.
    StringTokenizer Tok = new StringTokenizer (pictures, ";");
    while(Tok.hasMoreTokens()){
      addPicture(Tok.nextToken());
    }
  }

}
