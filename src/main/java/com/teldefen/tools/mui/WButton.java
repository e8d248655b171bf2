package com.teldefen.tools.mui;

/** 
 * Basic Button widget.
 * @property Public.Cpp Basic Widget for Button              
 * @property PropertySet SetText Set the text for the button              
 * @property BehavioralSet Click Behavioral set for the button Click
 */
public class WButton extends Widget {
  
  /**
   * Button text.
   */
  private String _text = "";

  /**
   * Link to the language table. Its updates come back through setText(text, false), so they keep
   * the link.
   */
  private TextRef _textRef = null;
  
	/**
	 * WButton widget constructor.
	 * @param application the application related
	 * @param width the widget width
	 * @param height the widget height
	 * @param text the button text
	 */
  public WButton(int key,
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
                 GenTexts texts,
                 String text) throws WidgetException {
    super(false, key, application, Mui.WidgetType.WBUTTON, callbackFlags, width, height, DOFLinkID, isVisible, isContainerVisible, callbacks, maskImageName, style);
    
    _textRef = new WButtonTextRef(texts);
    
		// Create objects mirrored in Context
		if(key < 0) {
      // Set before enableNativeCalls(true), so the text is only stored in _text and reaches the
      // native side through the create call below.
      setText(text);
      // Creation of the button in Core        
      _widgetKey = application.getMuiProxy().createAndConfigureWButton(Mui.WidgetType.WBUTTON.getValue(), callbackFlags, width, height, isVisible, isContainerVisible, style != null ? style : "", maskImageName != null ? maskImageName : "", _text != null ? _text : "");
    }

    // communication with Core is allowed
    enableNativeCalls(true);

    // configuration calls
    if(key >= 0){
      // An existing native button (key >= 0) gets its text by a property call, now that native
      // calls are enabled.
      setText(text);
    }
    
    // document successful creations mirrored in parent
    try{
      // If registration fails, the text link is removed, the native widget is deleted and the
      // exception is rethrown.
      super.registerWidgetToApplication();
    }
    catch(WidgetException e){
      deleteWidget();
      _application.getMuiProxy().deleteWidget(_widgetKey);
      throw e;
    }
  }

  public WButton(int key,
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
                 GenTexts texts,
                 int textID) throws WidgetException {
    super(false, key, application, Mui.WidgetType.WBUTTON, callbackFlags, width, height, DOFLinkID, isVisible, isContainerVisible, callbacks, maskImageName, style);
    
    _textRef = new WButtonTextRef(texts);
    
		// Create objects mirrored in Context
		if(key < 0) {
      // Same order as the String constructor, with the text linked by ID instead of given
      // literally.
      _textRef.setTextID(textID);
      // Creation of the button in Core        
      _widgetKey = application.getMuiProxy().createAndConfigureWButton(Mui.WidgetType.WBUTTON.getValue(), callbackFlags, width, height, isVisible, isContainerVisible, style != null ? style : "", maskImageName != null ? maskImageName : "", _text != null ? _text : "");
    }

    // communication with Core is allowed
    enableNativeCalls(true);

    // configuration calls
    if(key >= 0){
      _textRef.setTextID(textID);
    }
    
    // document successful creations mirrored in parent
    try{
      super.registerWidgetToApplication();
    }
    catch(WidgetException e){
      deleteWidget();
      _application.getMuiProxy().deleteWidget(_widgetKey);
      throw e;
    }
  }
  
  /**
   * Does nothing; the constructor registers the widget itself once it is created.
   */
  @Override
  void registerWidgetToApplication() throws WidgetException {
  }

  @Override
  void deleteWidget() {
    // Guards against a null _textRef. -1 removes the link with the language table.
    if(_textRef != null){
      _textRef.setTextID(-1);
    }
  }
  
  /**
   * Gets the text
	 * @return the button text
   */
  public String getText(){
    return _text;
  }

	/**
	 * set the button text
	 * @param text the button text
	 * @param unregisterTextID if true, the link with the language table is removed
	 */
  synchronized void setText(String text, boolean unregisterTextID) {
    // Explicit text replaces any language-table link. The unlink happens even when the text turns
    // out to be unchanged.
    if(unregisterTextID){
      _textRef.setTextID(-1);
    }
    
    if(text == null){
      text = "";
    }
    
    // Equal text sends nothing.
    if (_text.equals(text)) {
      return;
    }
    
    _text = text;

    // send command if native calls are enabled
    if (isNativeCallsEnabled()) {
      _application.getMuiProxy().setStringProperty(_widgetKey, Mui.PropertyType.TEXT.getValue(), text);
    }
    
  }
  
  /**
   * set the button text
	 * @param text the string to set in the button
   */
  public void setText(String text) {
    setText(text, true);
  }
  
  /**
   * Gets the TextRef object allowing to link the widget with language table.
   * @return the TextRef object allowing to link the widget with language table.
   */
  public TextRef getTextRef() {
    return _textRef;
  }
  
  private class WButtonTextRef extends TextRef{
    
    WButtonTextRef(GenTexts texts){
      super(texts);
    }

    @Override
    protected void updateText(String text){
      // Passes false so a language-table update keeps the link that delivered it.
      WButton.this.setText(text, false);
    }
    
  }

}
