/*
 * Callback contract for anything attached as a listener to widgets, radio groups and shortcut
 * docks. CallbackDispatcher calls exactly one of these methods per delivered event, passing the
 * source widget and an event object built from the event's fields.
 */
package com.teldefen.tools.mui;

public interface CallbackListener
{
  public void selectTextCallbackDispatch(Widget widget,SelectTextEvent event);
  public void stateChangeCallbackDispatch(Widget widget,StateChangeEvent event);
  public void clickCallbackDispatch(Widget widget,ClickEvent event);
  public void holdCallbackDispatch(Widget widget,HoldEvent event);
  public void integerSelectionCallbackDispatch(Widget widget,IntegerSelectionEvent event);
  /**
   * Here the dispatcher has already marked the button as selected in the group before calling.
   */
  public void radioGroupSelectionCallbackDispatch(RadioGroup radioGroup,WRadioButton wRadioButton);
  public void valueChangeCallbackDispatch(Widget widget,ValueChangeEvent event);
  public void liveValueChangeCallbackDispatch(Widget widget,LiveValueChangeEvent event);
  public void slideCallbackDispatch(Widget widget, SlideEvent event);
  public void textEditCallbackDispatch(Widget widget, TextEditEvent event);
  public void actionIdCallbackDispatch(Widget widget, ActionIdEvent event);
  public void pageChangedCallbackDispatch(Widget widget, PageChangedEvent event);
  public void tShortcutCallbackDispatch(Widget widget, TShortcutEvent event);
  public void panelSlideCallbackDispatch(Widget widget, PanelSlideEvent event);
}
