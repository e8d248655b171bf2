/*
 * A text label widget that either creates its native counterpart itself (negative key) or wraps an
 * existing one, then registers with the application. Its text is set literally or bound to a text
 * id through an inner TextRef. On registration failure it detaches the text id, deletes the native
 * widget and rethrows.
 */
package com.teldefen.tools.mui;

public class WLabel extends Widget
{
  private String _text = "";
	private TextRef _textRef = null;

  public WLabel(int key, Application app, int width, int height, int typeID, boolean isVisible,
                boolean isEnabled, CallbackListener listener, int callbackMask, String imageMask,
                String style, GenTexts texts, String text) throws WidgetException
  {
    super(false, key, app, Mui.WidgetType.WLABEL, callbackMask, width, height, typeID, isVisible,
          isEnabled, listener, imageMask, style);
		_textRef = new WLabelTextRef(texts);
    // A negative key means the native label is created here; setText runs before native calls are
    // switched on so that _text is filled in for the creation call.
    if (key < 0)
    {
       setText(text);
     _widgetKey = app.getMuiProxy().createAndConfigureWidgetText
       (Mui.WidgetType.WLABEL.getValue(), callbackMask, width, height, isVisible, isEnabled,
        ((style != null) ? style : ""), ((imageMask != null) ? imageMask : ""),
        ((_text != null) ? _text : ""));
    }
    enableNativeCalls(true);
    // For an existing native widget, text is applied after native calls are enabled so the TEXT
    // property is pushed.
    if (key >= 0)
      setText(text);
    try
    {
      super.registerWidgetToApplication();
    }
    catch (WidgetException e)
    {
      deleteWidget();
      // Delete the native widget
      _application.getMuiProxy().deleteWidget(_widgetKey);
      // Rethrow the exception
      throw e;
    }
  }

  public WLabel(int key, Application app, int width, int height, int typeID, boolean isVisible,
                boolean isEnabled, CallbackListener listener, int callbackMask, String imageMask,
                String style, GenTexts texts, int textID) throws WidgetException
  {
    super(false, key, app, Mui.WidgetType.WLABEL, callbackMask, width, height, typeID, isVisible,
          isEnabled, listener, imageMask, style);
    _textRef = new WLabelTextRef(texts);
    if (key < 0)
    {
      // Any text the reference delivers through updateText at this point is stored in _text, which
      // the creation call then passes.
      _textRef.setTextID(textID);
      _widgetKey = app.getMuiProxy().createAndConfigureWidgetText
        (Mui.WidgetType.WLABEL.getValue(), callbackMask, width, height, isVisible, isEnabled,
         ((style != null) ? style : ""), ((imageMask != null) ? imageMask : ""),
         ((_text != null) ? _text : ""));
    }
   enableNativeCalls(true);
    if (key >= 0)
      _textRef.setTextID(textID);
    try
    {
      super.registerWidgetToApplication();
    }
    catch (WidgetException e)
    {
      deleteWidget();
      // Delete the native widget
      _application.getMuiProxy().deleteWidget(_widgetKey);
      // Rethrow the exception
      throw e;
    }
  }

  /**
   * Left empty; the constructors register through super.registerWidgetToApplication once
   * _widgetKey and the text are in place.
   */
  @Override
  void registerWidgetToApplication() throws WidgetException
  {}

  /**
   * Logs to stderr and sets the text id to -1 so the reference stops updating this label.
   */
  @Override
  void deleteWidget()
  {
    System.err.println("WLabel::deleteWidget");
		if (_textRef != null)
      _textRef.setTextID(-1);
  }

  public String getText()
  {
    return _text;
  }

  /**
   * Null becomes "", and identical text returns early so no proxy call is made; e.g. setting "OK"
   * twice sends once.
   */
  synchronized void setText(String text, boolean unregisterTextRef)
  {
		if (unregisterTextRef)
			_textRef.setTextID(-1);
    if (text == null)
      text = "";
    if (_text.equals(text))
    {
      return;
    }
    _text = text;
    if (isNativeCallsEnabled())
      _application.getMuiProxy().setStringProperty
        (_widgetKey, Mui.PropertyType.TEXT.getValue(), _text);
  }

  public void setText(String text)
  {
    setText(text, true);
  }

	public TextRef getTextRef()
	{
		return _textRef;
	}

	/**
	 * Routes delivered text to setText(text, false) so the binding is kept.
	 */
	private class WLabelTextRef extends TextRef
	{
		WLabelTextRef(GenTexts texts)
		{
			super(texts);
		}

		@Override
		protected void updateText(String text)
		{
			setText(text, false);
		}
	}
}
