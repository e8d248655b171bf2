package com.teldefen.tools.mui;

/** 
 * WCheckBox widget.
 * A check box widget.
 * @property Public.Cpp Basic Widget for CheckBox             
 * @property PropertySet SetChecked 0 unchecked 1 checked              
 * @property PropertySet SetText Set the text for the checkbox             
 * @property BehavioralSet CheckedChange Behavioral set for the checkbox
 */
public class WCheckBox extends Widget {

	/** widget text */

  private String _text = "";

  /**
   * Language-table link. Its updates call setText(text, false) to keep the link.
   */
  private TextRef _textRef = null;

	/**
	 * WCheckBox widget constructor.
	 * @param application the application related
	 * @param width the widget width
	 * @param height the widget height
	 * @param text the text
	 */
  public WCheckBox(int key,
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
                   String checkedStyle,
                   GenTexts texts,
                   String text,
                   Mui.CheckState checked) throws WidgetException {
    // Unlike WButton, this constructor neither creates nor registers anything itself. The setters
    // below send only if native calls are already enabled.
    super(true, key, application, Mui.WidgetType.WCHECKBOX, callbackFlags, width, height, DOFLinkID, isVisible, isContainerVisible, callbacks, maskImageName, style);
      
    _textRef = new WCheckBoxTextRef(texts);
    
    // Order is text, then check state, then checked style.
    setText(text);
    setState(checked);
    setCheckedStyle(checkedStyle);
  }
  
  public WCheckBox(int key,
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
                   String checkedStyle,
                   GenTexts texts,
                   int textID,
                   Mui.CheckState checked) throws WidgetException {
    super(true, key, application, Mui.WidgetType.WCHECKBOX, callbackFlags, width, height, DOFLinkID, isVisible, isContainerVisible, callbacks, maskImageName, style);
      
    _textRef = new WCheckBoxTextRef(texts);
    
    // The text comes from the language table by ID instead of a literal.
    _textRef.setTextID(textID);
    setState(checked);
    setCheckedStyle(checkedStyle);
  }

  @Override
  void deleteWidget() {
    // Guards against a null _textRef. -1 removes the language-table link.
    if(_textRef != null){
      _textRef.setTextID(-1);
    }
  }
  
  /**
   * Gets the text
	 * @return the checkbox text
   */
  public String getText(){
    return _text;
  }

  
 /**
  * Sets the style used when the check box is checked.
  * @param style The alternative style applied when the check box is checked.
  */ 
  synchronized void setCheckedStyle(String style){
    // The style is sent every time, even when null or repeated; nothing is cached locally.
    if (isNativeCallsEnabled()){
      _application.getMuiProxy().setStyle(_widgetKey, style, Mui.StyleType.WIDGET_STYLE.getValue(), Mui.StyleWidgetType.SET_CHECKED_STYLE.getValue());
    }
  }
  
	/**
	 * set the checkbox text
	 * @param text the string to set in the checkbox
	 * @param unregisterTextID if true, the link with the language table is removed
	 */
  synchronized void setText(String text, boolean unregisterTextID) {
    // Explicit text replaces any language-table link. The unlink happens even when the text is
    // unchanged.
    if(unregisterTextID){
      _textRef.setTextID(-1);
    }
    
    if(text == null){
      text = "";
    }

    if (_text.equals(text)) {
      return;
    }

    _text = text;
    if (isNativeCallsEnabled()) {
      _application.getMuiProxy().setStringProperty(_widgetKey, Mui.PropertyType.TEXT.getValue(), text);
    }
  }

  /** 
   * Set the value of the object WCheckBox
   * @param c the state to be set
   */
  public void setChecked(boolean c) {
    setState(c ? Mui.CheckState.CHECKED : Mui.CheckState.UNCHECKED);
  }
  
  /**
   * The state is not stored locally, so every call is sent, repeats included. A null state throws
   * when native calls are enabled.
   */
  public void setState(Mui.CheckState state){
    if (isNativeCallsEnabled()) {
      _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.ON_STATE_CHANGE.getValue(), state.getValue());
    }
  }

  /**
   * sets the text of the check box 
	 * @param text the string to set in the checkbox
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
  
  private class WCheckBoxTextRef extends TextRef{
    
    WCheckBoxTextRef(GenTexts texts){
      super(texts);
    }

    @Override
    protected void updateText(String text){
      // Passes false so the language-table update keeps its own link.
      WCheckBox.this.setText(text, false);
    }
    
  }
  
}
