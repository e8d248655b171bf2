/*
 * A keyboard panel whose public methods translate key layout, text, style, visibility, enabled
 * state and view-switch requests into calls on the application's MUI proxy for this widget's
 * _widgetKey. Each proxy call is made only while native calls are enabled. Lists of view or key
 * ids are flattened into one '#'-terminated string before crossing to the proxy. Key labels and
 * the prompt can be bound to text ids through inner TextRef subclasses, whose updateText hooks
 * call back into setKeyboardKeyText and setPromptText with unregistering turned off.
 */
package com.teldefen.tools.mui;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class WKeyboard extends WPanel
{
  /**
   * Text references by key id, filled only by registerTextRef for keys added with a non-negative
   * text id; at most one entry per key.
   */
  private final Map<Integer, KeyboardKeyTextRef> _keysTextRef = new HashMap<Integer,
    KeyboardKeyTextRef>();
  /**
   * Follows the prompt's text id; setPromptText(String, true) detaches it by setting the id to -1.
   */
  private final PromptTextTextRef _promptText_Ref;
  private final GenTexts _genTexts;

  /**
   * Terminator appended after every item by concatIntList and concatStrList, and the join between
   * the two styles in setShiftKeysStyles.
   */
  private static final String SEPARATOR = "#";

  public WKeyboard(int key, Application app, int width, int height, int typeID,
                   boolean isVisible, boolean isEnabled, CallbackListener listener,
                   int callbackMask, String imageMask, String style, GenTexts genTexts) throws WidgetException
  {
    super(true, key, app, Mui.WidgetType.WKEYBOARD, callbackMask, width, height, typeID, isVisible,
          isEnabled, listener, imageMask, style, false, null);
    _genTexts = genTexts;
    _promptText_Ref = new PromptTextTextRef(genTexts);
  }

  /**
   * Adds a key to one view with literal text; the view id is sent as its decimal string, and popup
   * characters become '#'-terminated text or "" when the collection is null or empty.
   */
  public void addKeyboardKey(int viewId, int keyId, int x, int y, int width, int height,
                             Mui.KeyboardActionId actionId, int userActionId,
                             String value, boolean hasZoomChar, String keyStyle, String keySelectedStyle,
                             String zoomCharStyle, Collection<String> popupChars,
                             int popupCharsShiftIndex)
  {
    if (isNativeCallsEnabled())
      _application.getMuiProxy().addKeyboardKey(
        _widgetKey, String.valueOf(viewId), keyId, x, y, width, height, actionId.getValue(),
        userActionId, value, (hasZoomChar ? 1 : 0), keyStyle, keySelectedStyle, zoomCharStyle,
        ((popupChars != null) && (popupChars.size() > 0)) ? concatStrList(popupChars) : "",
        popupCharsShiftIndex);
  }

  /**
   * Adds one key to several views at once; a null or empty view list only logs an error and
   * nothing is sent, e.g. views [1, 2] travel as "1#2#".
   */
  public void addKeyboardKey(Collection<Integer> viewIds, int keyId, int x, int y, int width,
                             int height, Mui.KeyboardActionId actionId, int userActionId,
                             String value, boolean hasZoomChar, String keyStyle,
                             String keySelectedStyle, String zoomCharStyle,
                             Collection<String> popupChars, int popupCharsShiftIndex)
  {
    if ((viewIds == null) || (viewIds.size() <= 0))
    {
      System.err.println("[JAVA] [ERROR] WKeyboard.addKeyboardKey viewIds list can't be null or empty!");
    }
    else
    {
      if (isNativeCallsEnabled())
        _application.getMuiProxy().addKeyboardKey(
          _widgetKey, concatIntList(viewIds), keyId, x, y, width, height, actionId.getValue(),
          userActionId, value, (hasZoomChar ? 1 : 0), keyStyle, keySelectedStyle, zoomCharStyle,
          ((popupChars != null) && (popupChars.size() > 0)) ? concatStrList(popupChars) : "",
          popupCharsShiftIndex);
    }
  }

  /**
   * Text-id variant: the key is created with empty text and its label comes from the registered
   * text reference. Registration happens even when native calls are off.
   */
  public void addKeyboardKey(int viewId, int keyId, int x, int y, int width, int height,
                             Mui.KeyboardActionId actionId, int userActionId,
                             int textId, boolean hasZoomChar, String keyStyle, String keySelectedStyle,
                             String zoomCharStyle, Collection<String> popupChars,
                             int popupCharsShiftIndex)
  {
    if (isNativeCallsEnabled())
      _application.getMuiProxy().addKeyboardKey(
        _widgetKey, String.valueOf(viewId), keyId, x, y, width, height, actionId.getValue(),
        userActionId, "", (hasZoomChar ? 1 : 0), keyStyle, keySelectedStyle, zoomCharStyle,
        ((popupChars != null) && (popupChars.size() > 0)) ? concatStrList(popupChars) : "",
        popupCharsShiftIndex);
    registerTextRef(keyId, textId);
  }

  public void addKeyboardKey(Collection<Integer> viewIds, int keyId, int x, int y,
                             int width, int height, Mui.KeyboardActionId actionId,
                             int userActionId, int textId, boolean hasZoomChar, String keyStyle,
                             String keySelectedStyle, String zoomCharStyle,
                             Collection<String> popupChars, int popupCharsShiftIndex)
  {
    // Same guard as the literal-text overload; here a rejected view list also skips text
    // registration.
    if ((viewIds == null) || (viewIds.size() <= 0))
    {
      System.err.println("[JAVA] [ERROR] WKeyboard.addKeyboardKey viewIds list can't be null or empty!");
    }
    else
    {
      if (isNativeCallsEnabled())
        _application.getMuiProxy().addKeyboardKey(
          _widgetKey, concatIntList(viewIds), keyId, x, y, width, height, actionId.getValue(),
          userActionId, "", (hasZoomChar ? 1 : 0), keyStyle, keySelectedStyle, zoomCharStyle,
          ((popupChars != null) && (popupChars.size() > 0)) ? concatStrList(popupChars) : "",
          popupCharsShiftIndex);
      registerTextRef(keyId, textId);
    }
  }

  /**
   * Negative text ids are ignored, so the key keeps its empty label. A second registration for the
   * same keyId logs an error and keeps the first reference.
   */
  private void registerTextRef(int keyId, int textId)
  {
    if (textId >= 0)
    {
      if (!_keysTextRef.containsKey(keyId))
      {
        KeyboardKeyTextRef textRef = new KeyboardKeyTextRef(_genTexts, keyId);
        textRef.setTextID(textId);
        _keysTextRef.put(keyId, textRef);
      }
      else
      {
        System.err.println("[JAVA] [ERROR] WKeyboard.registerTextRef key'" + keyId +
                           "' already registered");
      }
    }
  }

  public void setLineEdit(int x, int y, int width, int height, String style)
  {
    if (isNativeCallsEnabled())
      _application.getMuiProxy().setLineEdit(_widgetKey, x, y, width, height, style);
  }

  /**
   * Passes -1 where setKeyboardKeyText passes a key id, together with the caller's syncId.
   */
  public void setSuggestedText(String text, int syncId)
  {
    if (isNativeCallsEnabled())
      _application.getMuiProxy().setText(_widgetKey, -1, text, Mui.KeyboardTextAction.TEXT_ACTION_SET_SUGGESTED_TEXT.getValue(),
                                    syncId);
  }

  /**
   * Null or empty lists log an error and send nothing; otherwise ids such as [4, 9] go out as
   * "4#9#".
   */
  public void setKeysStyle(Collection<Integer> keyIds, String style, int syncId)
  {
    if ((keyIds != null) && (keyIds.size() > 0))
      setKeysStyle(concatIntList(keyIds), style, syncId);
    else
      System.err.println("[JAVA] [ERROR] WKeyboard.setKeyStyle keyids list can't be null or empty!");
  }

  /**
   * Goes straight to the private String overload, so a single key travels as e.g. "5" with no
   * trailing separator.
   */
  public void setKeysStyle(int keyId, String style, int syncId)
  {
    setKeysStyle(String.valueOf(keyId), style, syncId);
  }

  /**
   * Common sink for both public overloads: one group action carrying the style and the key-id
   * string.
   */
  private void setKeysStyle(String keyIds, String style, int syncId)
  {
    if (isNativeCallsEnabled())
      _application.getMuiProxy().keyboardKeyGroupAction(
        _widgetKey, Mui.KeyboardGroupActionId.GROUP_ACTION_ID_SET_KEY_STYLE.getValue(), style, keyIds,
        syncId);
  }

  /**
   * Unlike the other list-taking methods, the empty-list message here is written to standard
   * output.
   */
  public void setVisibleKeys(Collection<Integer> keyIds,
                             int syncId,
                             boolean visible,
                             boolean invertOthersButtonsVisibility)
  {
    if ((keyIds != null) && (keyIds.size() > 0))
      setVisibleKeys(concatIntList(keyIds), syncId, visible, invertOthersButtonsVisibility);
    else
      System.out.println("[JAVA] [ERROR] WKeyboard.setVisibleKeys keyIds list can't be null or empty!");
  }

  public void setVisibleKey(int keyId, int syncId, boolean visible,
                            boolean invertOthersButtonsVisibility)
  {
    setVisibleKeys(String.valueOf(keyId), syncId, visible, invertOthersButtonsVisibility);
  }

  /**
   * Picks one of four group actions from the two flags, e.g. visible=false with
   * invertOthersButtonState=true gives HIDE_PROVIDED_KEYS_SHOW_OTHERS. The style argument is sent
   * as "".
   */
  private void setVisibleKeys(String keyIds, int syncId, boolean visible,
                              boolean invertOthersButtonState)
  {
    int state = 0;

    if (visible)
    {
      if (invertOthersButtonState)
        state = Mui.KeyboardGroupActionId.GROUP_ACTION_ID_SHOW_PROVIDED_KEYS_HIDE_OTHERS.getValue();
      else
        state = Mui.KeyboardGroupActionId.GROUP_ACTION_ID_SHOW_PROVIDED_KEYS.getValue();
    }
    else
    {
      if (invertOthersButtonState)
        state = Mui.KeyboardGroupActionId.GROUP_ACTION_ID_HIDE_PROVIDED_KEYS_SHOW_OTHERS.getValue();
      else
        state = Mui.KeyboardGroupActionId.GROUP_ACTION_ID_HIDE_PROVIDED_KEYS.getValue();
    }
    if (isNativeCallsEnabled())
      _application.getMuiProxy().keyboardKeyGroupAction(_widgetKey, state, "", keyIds, syncId);
  }

  public void setEnableKeys(Collection<Integer> keyIds, int syncId, boolean enable,
                            boolean invertOthersButtonsState)
  {
    if ((keyIds != null) && (keyIds.size() > 0))
      setEnableKeys(concatIntList(keyIds), syncId, enable, invertOthersButtonsState);
    else
      System.err.println("[JAVA] [ERROR] WKeyboard.setEnableKeys keyids list can't be null or empty!");
  }

  public void setEnableKey(int keyId, int syncId, boolean enable, boolean invertOthersButtonsState)
  {
    setEnableKeys(String.valueOf(keyId), syncId, enable, invertOthersButtonsState);
  }

  /**
   * Same two-flag choice as setVisibleKeys, mapped to the enable/disable group actions, e.g.
   * enable=true without inversion gives ENABLE_PROVIDED_KEYS.
   */
  private void setEnableKeys(String keyIds, int syncId, boolean enable, boolean invertOthersButtonsState)
  {
    int state = 0;

    if (enable)
    {
      if (invertOthersButtonsState)
        state = Mui.KeyboardGroupActionId.GROUP_ACTION_ID_ENABLE_PROVIDED_KEYS_DISABLE_OTHERS.getValue();
      else
        state = Mui.KeyboardGroupActionId.GROUP_ACTION_ID_ENABLE_PROVIDED_KEYS.getValue();
    }
    else
    {
      if (invertOthersButtonsState)
        state = Mui.KeyboardGroupActionId.GROUP_ACTION_ID_DISABLE_PROVIDED_KEYS_ENABLE_OTHERS.getValue();
      else
        state = Mui.KeyboardGroupActionId.GROUP_ACTION_ID_DISABLE_PROVIDED_KEYS.getValue();
    }
    if (isNativeCallsEnabled())
      _application.getMuiProxy().keyboardKeyGroupAction(_widgetKey, state, "", keyIds, syncId);
  }

  /**
   * Both styles travel in the style slot as "lower#upper" with no key ids and syncId -1.
   */
  public void setShiftKeysStyles(String lowerCaseStyle, String upperCaseStyle)
  {
    if (isNativeCallsEnabled())
      _application.getMuiProxy().keyboardKeyGroupAction(
        _widgetKey, Mui.KeyboardGroupActionId.GROUP_ACTION_ID_SET_SHIFT_STYLES.getValue(),
        lowerCaseStyle + SEPARATOR + upperCaseStyle, "", -1);
  }

  /**
   * Toggles validation through a group action with empty style and key strings.
   */
  public void setEnabledValidate(int syncId, boolean enable)
  {
    if (isNativeCallsEnabled())
      _application.getMuiProxy().keyboardKeyGroupAction(
        _widgetKey,
        (enable
         ? Mui.KeyboardGroupActionId.GROUP_ACTION_ID_ENABLE_VALIDATE.getValue()
         : Mui.KeyboardGroupActionId.GROUP_ACTION_ID_DISABLE_VALIDATE.getValue()), "",
        "", syncId);
  }

  /**
   * Null text is sent as "", and syncId is fixed at -1.
   */
  public void setText(String text)
  {
    if (isNativeCallsEnabled())
      _application.getMuiProxy().setText(_widgetKey, -1, ((text != null) ? text : ""),
                                    Mui.KeyboardTextAction.TEXT_ACTION_SET_LINE_EDIT_TEXT.getValue(), -1);
  }

  /**
   * Pass true when the caller sets literal text, so a previously bound text id stops replacing it;
   * the inner reference passes false so it does not detach itself.
   */
  public void setPromptText(String text, boolean unregisterTextRef)
  {
    if (unregisterTextRef)
      _promptText_Ref.setTextID(-1);
    if (isNativeCallsEnabled())
      _application.getMuiProxy().setText(_widgetKey, -1, ((text != null) ? text : ""),
                                    Mui.KeyboardTextAction.TEXT_ACTION_SET_PROMPT_TEXT.getValue(), -1);
  }

  /**
   * Only binds the id; any text it produces arrives through PromptTextTextRef.updateText.
   */
  public void setPromptText(int textId)
  {
    _promptText_Ref.setTextID(textId);
  }

  /**
   * With unregisterTextRef, an unknown key logs an error but its text is still sent.
   */
  public void setKeyboardKeyText(int keyId,
                                 String text,
                                 boolean unregisterTextRef)
  {
    if (unregisterTextRef)
    {
      if (_keysTextRef.containsKey(keyId))
        _keysTextRef.get(keyId).setTextID(-1);
      else
        System.err.println("[JAVA] [ERROR] WKeyboard.setKeyboardKeyText keyID'" + keyId +
                           "' is not registered in textRefs");
    }
    if (isNativeCallsEnabled())
      _application.getMuiProxy().setText(_widgetKey, keyId, ((text != null) ? text : ""),
                                    Mui.KeyboardTextAction.TEXT_ACTION_SET_KEY_TEXT.getValue(), -1);
  }

  public void setTextPadding(int offset)
  {
    if (isNativeCallsEnabled())
      _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.KEYBOARD_TEXT_PADDING.getValue(), offset);
  }

  public void setValidationMode(Mui.KeyboardValidationMode validationMode)
  {
    if (isNativeCallsEnabled())
      _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.KEYBOARD_VALIDATION_MODE.getValue(),
                                               validationMode.getValue());
  }

  public void switchToView(int viewId)
  {
    if (isNativeCallsEnabled())
      _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.KEYBOARD_SWITCH_TO_VIEW.getValue(), viewId);
  }

  /**
   * Joins values with a '#' after each one, e.g. [3, 7] gives "3#7#"; an empty collection gives
   * "". Callers check for null before calling.
   */
  private String concatIntList(Collection<Integer> values)
  {
    String temp = "";

    for (Integer value : values)
    {
      temp =  temp + value + SEPARATOR;
    }
    return temp;
  }

  private String concatStrList(Collection<String> values)
  {
    String temp = "";

    for (String value : values)
    {
      temp =  temp + value + SEPARATOR;
    }
    return temp;
  }

  /**
   * Always reports false and removes nothing.
   */
  @Override
  public boolean removeWidget(Widget widget)
  {
    return false;
  }

  /**
   * Binds one key's label to a text id; delivered text is pushed through setKeyboardKeyText with
   * unregistering off, so the binding survives the update.
   */
  private class KeyboardKeyTextRef extends TextRef
  {
    private final int _keyId;

    KeyboardKeyTextRef(GenTexts texts, int keyId)
    {
      super(texts);
      _keyId = keyId;
    }

    @Override
    protected void updateText(String text)
    {
      setKeyboardKeyText(_keyId, text, false);
    }
  }

  /**
   * Delivered prompt text goes through setPromptText(text, false), which keeps this reference
   * registered.
   */
  private class PromptTextTextRef extends TextRef
  {
    PromptTextTextRef(GenTexts texts)
    {
      super(texts);
    }

    @Override
    protected void updateText(String text)
    {
      setPromptText(text, false);
    }
  }
}
