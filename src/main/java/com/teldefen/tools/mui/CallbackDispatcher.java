/*
 * Routes UI events from the events library to one Application's objects. The constructor
 * subscribes to nineteen event types, registers itself as the listener and starts the dispatcher.
 * Incoming events then arrive through the three-argument dispatchEvent, which picks the matching
 * typed overload by instanceof. Each overload finds its target (the application, a view, popup,
 * widget or radio group) through the shared Application reference. When the target or its listener
 * is missing it logs to standard error and stops; otherwise it wraps the event fields in a mui
 * event object and passes that to the target's listener.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventFilter;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.EventListener;

public class CallbackDispatcher implements EventListener
{
  /**
   * The one application this dispatcher serves. It is assigned only in the constructor, and every
   * handler uses it to find views, popups, widgets and radio groups by key.
   */
  private Application _app = null;
  
  /**
   * Construction has side effects: it subscribes, registers and starts processing, so events can
   * reach the handlers as soon as this returns.
   */
  public CallbackDispatcher(Application app)
  {
    _app=app;
    
    EventFilter filter = new EventFilter();
    // Every subscription except the locale one uses this filter, which ties events to this
    // application's key.
    filter.put("appKey", _app.getKey());
    // The array is sized for exactly the nineteen subscriptions below. A new event type needs a
    // larger array, a listen call here and a branch in the three-argument dispatchEvent, or it is
    // never received or is silently dropped.
    EventID[] events = new EventID[19];
    // The application name is appended so that each application's dispatcher gets its own name.
    EventDispatcher edis=new EventDispatcher("com.teldefen.tools.mui.CallbackDispatcher_"+_app.getName());
    events[0] = edis.listen(ApplicationVisibleStateEventData.info(), filter);
    events[1] = edis.listen(ViewVisibleStateEventData.info(), filter);
    events[2] = edis.listen(MuiShortcutEventData.info(), filter);
    events[3] = edis.listen(PopupVisibleStateEventData.info(), filter);
    events[4] = edis.listen(ButtonClickEventData.info(), filter);
    events[5] = edis.listen(HoldClickEventData.info(), filter);
    events[6] = edis.listen(MuiStateChangeEventData.info(), filter);
    events[7] = edis.listen(MuiSelectTextEventData.info(), filter);
    events[8] = edis.listen(MuiIntegerSelectionEventData.info(), filter);
    events[9] = edis.listen(MuiRadioGroupSelectionEventData.info(), filter);
    // Locale changes are subscribed with no filter, unlike every other type, so the appKey filter
    // does not restrict them.
    events[10] = edis.listen(LocaleChangeEventData.info(), null);
    events[11] = edis.listen(MuiValueChangeEventData.info(), filter);
    events[12] = edis.listen(MuiLiveValueChangeEventData.info(), filter);
    events[13] = edis.listen(MuiSlideEventData.info(), filter);
    events[14] = edis.listen(MuiTextEditEventData.info(), filter);
    events[15] = edis.listen(MuiActionIdEventData.info(), filter);
    events[16] = edis.listen(PageChangedEventData.info(), filter);
    events[17] = edis.listen(MuiTShortcutEventData.info(), filter);
    events[18] = edis.listen(MuiPanelSlideEventData.info(), filter);
    // Registration comes before startProcess, so the listener and its full subscription list are
    // in place when processing begins.
    edis.registerListener(this, events);
    edis.startProcess();
  }
  
  public Application getApplication(){return _app;}
  
  public void dispatchEvent(LocaleChangeEventData data)
  {
    // The language field is converted with toString before it is handed to the application.
    _app.localeChangeCallback(data.language.toString());
  }
  
  public void dispatchEvent(ApplicationVisibleStateEventData data)
  {
    // Only a state of exactly 1 means visible; 0, 2 or any other value is passed as false.
    _app.visibleStateCallback(data.state==1);
  }
  
  public void dispatchEvent(ViewVisibleStateEventData data)
  {
    // An unknown view key is logged and the event is dropped; no callback runs.
    View view=_app.getView(data.viewKey);
    if(view==null)
    {
      System.err.println("CallbackDispatcher:ViewVisibleStateChange : no view with key "+data.viewKey);
      return;
    }
    view.visibleStateCallback(data.state==1);
  }
  
  public void dispatchEvent(MuiShortcutEventData data)
  {
    _app.shortcutCallback(data.shortcutKey);
  }
  
  public void dispatchEvent(MuiTShortcutEventData data)
  {
    // Shortcut events take one of two exclusive routes, chosen by sendToWTShortcutDock: to a dock
    // widget or to the application.
    if(data.sendToWTShortcutDock)
    {
      // A dock event that names a different application's key is dropped without any message.
      if(data.wTShortcutDockAppKey==_app.getKey())
      {
        // The cast assumes the widget stored under this key is a WTShortcutDock.
        WTShortcutDock wTShortcutDock=(WTShortcutDock)_app.getWidget(data.wTShortcutDockKey);
        if (wTShortcutDock==null)
        {
          System.err.println("CallbackDispatcher:dispatchEvent : no wTShortcutDock with key "+data.wTShortcutDockKey);
          return;
        }
        
        if (wTShortcutDock.getListener() != null)
        {
          // The dock receives only the notification type and the shortcut name; the name list and
          // state list are null and the waiting count is 0.
          TShortcutEvent tShortcutEvent=new TShortcutEvent(data.notificationType,data.tShortcutName.toString(),null,null,0);
          wTShortcutDock.getListener().tShortcutCallbackDispatch(wTShortcutDock,tShortcutEvent);
        }
        else
        {
          System.err.println("CallbackDispatcher:dispatchEvent : WTSHORTCUTDOCK WITH NO LISTENER");
        }
      }
    }
    
    // Events for the application carry the full name list, state list and count of shortcuts
    // waiting to be sent.
    if(!data.sendToWTShortcutDock)
      _app.shortcutEvent(new TShortcutEvent(data.notificationType,data.tShortcutName.toString(),data.tShortcutNameList,data.tShortcutStateList,data.tShortcutsWaitingToBeSent));
  }
  
  public void dispatchEvent(PopupVisibleStateEventData data)
  {
    // Unlike views, popups that are missing are reported with a double-colon prefix in the log
    // message.
    Popup popup=_app.getPopup(data.popupKey);
    if(popup==null)
    {
      System.err.println("CallbackDispatcher::PopupVisibleStateChange : no popup with key "+data.popupKey);
      return;
    }
    // As with views, only a state of 1 counts as visible.
    popup.visibleStateCallback(data.state==1);
  }
  
  public void dispatchEvent(ButtonClickEventData data)
  {
    // Most widget handlers below follow the same pattern: look up the widget by key, log and stop
    // if it is absent, log if it has no listener, and otherwise build an event and call the
    // matching listener method.
    Widget widget=_app.getWidget(data.widgetKey);
    if(widget==null)
    {
      System.err.println("CallbackDispatcher:dispatchEvent : no widget with key "+data.widgetKey);
      return;
    }
    
    if(widget.getListener()!=null)
    {
      // Positions are narrowed to short. If the source value is wider, only the low 16 bits
      // survive, so 40000 becomes -25536.
      widget.getListener().clickCallbackDispatch(widget,new ClickEvent((short)data.clickPosX,(short)data.clickPosY));
    }
    else
    {
      System.err.println("CallbackDispatcher:dispatchEvent : WIDGET WITH NO LISTENER");
    }
  }
  
  public void dispatchEvent(HoldClickEventData data)
  {
    Widget widget=_app.getWidget(data.widgetKey);
    if(widget==null)
    {
      System.err.println("CallbackDispatcher:dispatchEvent : no widget with key "+data.widgetKey);
      return;
    }
    
    if(widget.getListener()!=null)
    {
      // Hold events use the same short narrowing as clicks.
      widget.getListener().holdCallbackDispatch(widget,new HoldEvent((short)data.clickPosX,(short)data.clickPosY));
    }
    else
    {
      System.err.println("CallbackDispatcher:dispatchEvent : WIDGET WITH NO LISTENER");
    }
  }
  
  public void dispatchEvent(MuiStateChangeEventData data)
  {
    Widget widget=_app.getWidget(data.widgetKey);
    if(widget==null)
    {
      System.err.println("CallbackDispatcher:dispatchEvent : no widget with key "+data.widgetKey);
      return;
    }
    
    if(widget.getListener()!=null)
      widget.getListener().stateChangeCallbackDispatch(widget,new StateChangeEvent(data.state));
    else
      System.err.println("CallbackDispatcher:dispatchEvent : WIDGET WITH NO LISTENER");
  }
  
  public void dispatchEvent(MuiSelectTextEventData data)
  {
    Widget widget=_app.getWidget(data.widgetKey);
    if(widget==null)
    {
      System.err.println("CallbackDispatcher:dispatchEvent : no widget with key "+data.widgetKey);
      return;
    }
    
    if(widget.getListener()!=null)
    {
      // The selected text is converted with toString and passed together with its index.
      widget.getListener().selectTextCallbackDispatch(widget,new SelectTextEvent(data.text.toString(),data.index));
    }
    else
    {
      System.err.println("CallbackDispatcher:dispatchEvent : WIDGET WITH NO LISTENER");
    }
  }
  
  public void dispatchEvent(MuiIntegerSelectionEventData data)
  {
    Widget widget=_app.getWidget(data.widgetKey);
    if(widget==null)
    {
      System.err.println("CallbackDispatcher:dispatchEvent : no widget with key "+data.widgetKey);
      return;
    }
    
    if(widget.getListener()!=null)
    {
      // The selected integer is passed through unchanged.
      widget.getListener().integerSelectionCallbackDispatch(widget,new IntegerSelectionEvent(data.value));
    }
    else
    {
      System.err.println("CallbackDispatcher:dispatchEvent : WIDGET WITH NO LISTENER");
    }
  }
  
  public void dispatchEvent(MuiRadioGroupSelectionEventData data)
  {
    // Radio groups are found by their own key rather than through a widget lookup, and the button
    // is then taken by index within the group.
    RadioGroup radioGroup=_app.getRadioGroup(data.radioGroup);
    if(radioGroup==null)
    {
      System.err.println("CallbackDispatcher:dispatchEvent : no radioGroup with key "+data.radioGroup);
      return;
    }
    
    WRadioButton wRadioButton=radioGroup.get(data.radioButtonIndex);
    // A null button for the index is logged with both the index and the group key, and nothing
    // changes.
    if (wRadioButton==null)
    {
      System.err.println("CallbackDispatcher:dispatchEvent : no radioButton with key "+data.radioButtonIndex+" in radioGroup "+data.radioGroup);
      return;
    }
    
    // The selection is stored in the group before the listener is called, so the group's state is
    // updated even when there is no listener.
    radioGroup.setSelected(wRadioButton);
    
    if (radioGroup.getListener() != null)
    {
      // This listener receives the group and the chosen button directly, not a wrapped event
      // object.
      radioGroup.getListener().radioGroupSelectionCallbackDispatch(radioGroup,wRadioButton);
    }
    else
    {
      System.err.println("CallbackDispatcher:dispatchEvent : RadioGroup '"+data.radioGroup+"' WITH NO LISTENER");
    }
  }
  
  public void dispatchEvent(MuiValueChangeEventData data)
  {
    Widget widget=_app.getWidget(data.widgetKey);
    if(widget==null)
    {
      System.err.println("CallbackDispatcher:dispatchEvent : no widget with key "+data.widgetKey);
      return;
    }
    
    if(widget.getListener()!=null)
    {
      // The committed value is wrapped as a ValueChangeEvent.
      widget.getListener().valueChangeCallbackDispatch(widget,new ValueChangeEvent(data.value));
    }
    else
    {
      System.err.println("CallbackDispatcher:dispatchEvent : WIDGET WITH NO LISTENER");
    }
  }
  
  public void dispatchEvent(MuiLiveValueChangeEventData data)
  {
    Widget widget=_app.getWidget(data.widgetKey);
    if(widget==null)
    {
      System.err.println("CallbackDispatcher:dispatchEvent : no widget with key "+data.widgetKey);
      return;
    }
    
    if(widget.getListener()!=null)
    {
      // The live value goes to its own callback, separate from the committed value change above.
      widget.getListener().liveValueChangeCallbackDispatch(widget,new LiveValueChangeEvent(data.liveValue));
    }
    else
    {
      System.err.println("CallbackDispatcher:dispatchEvent : WIDGET WITH NO LISTENER");
    }
  }
  
  public void dispatchEvent(MuiSlideEventData data)
  {
    Widget widget=_app.getWidget(data.widgetKey);
    if(widget==null)
    {
      System.err.println("CallbackDispatcher:dispatchEvent : no widget with key "+data.widgetKey);
      return;
    }
    
    if(widget.getListener()!=null)
      widget.getListener().slideCallbackDispatch(widget,new SlideEvent(data.slideStep,data.downClickPosX,data.downClickPosY,data.upClickPosX,data.upClickPosY));
    else
      System.err.println("CallbackDispatcher:dispatchEvent : WIDGET WITH NO LISTENER");
  }
  
  public void dispatchEvent(MuiTextEditEventData data)
  {
    Widget widget=_app.getWidget(data.widgetKey);
    if(widget==null)
    {
      System.err.println("CallbackDispatcher:dispatchEvent : no widget with key "+data.widgetKey);
      return;
    }
    
    if(widget.getListener()!=null)
    {
      // The sync id travels with the edited text so the listener receives both.
      widget.getListener().textEditCallbackDispatch(widget,new TextEditEvent(data.text.toString(),data.syncId));
    }
    else
    {
      System.err.println("CallbackDispatcher:dispatchEvent : WIDGET WITH NO LISTENER");
    }
  }
  
  public void dispatchEvent(MuiActionIdEventData data)
  {
    Widget widget=_app.getWidget(data.widgetKey);
    if(widget==null)
    {
      System.err.println("CallbackDispatcher:dispatchEvent : no widget with key "+data.widgetKey);
      return;
    }
    
    if(widget.getListener()!=null)
    {
      // The action id, user action id and sync id are all forwarded.
      widget.getListener().actionIdCallbackDispatch(widget,new ActionIdEvent(data.actionId,data.userActionId,data.syncId));
    }
    else
    {
      System.err.println("CallbackDispatcher:dispatchEvent : WIDGET WITH NO LISTENER");
    }
  }
  
  public void dispatchEvent(PageChangedEventData data)
  {
    Widget widget=_app.getWidget(data.widgetKey);
    if(widget==null)
    {
      System.err.println("CallbackDispatcher::dispatchEvent : no widget with key "+data.widgetKey);
      return;
    }
    
    if(widget.getListener()!=null)
    {
      // Only the new page index is forwarded.
      widget.getListener().pageChangedCallbackDispatch(widget,new PageChangedEvent(data.pageIndex));
    }
    else
    {
      System.err.println("[JAVA] CallbackDispatcher:dispatchEvent : WIDGET WITH NO LISTENER");
    }
  }

  public void dispatchEvent(MuiPanelSlideEventData data) {
    Widget widget=_app.getWidget(data.widgetKey);
    if(widget==null)
    {
      System.err.println("CallbackDispatcher::dispatchEvent : no widget with key "+data.widgetKey);
      return;
    }

    if(widget.getListener()!=null)
    {
      // The integer action is converted to a Mui.SlideAction before the event is built; the
      // children count and the start and end indexes pass through unchanged.
      widget.getListener().panelSlideCallbackDispatch(widget,new PanelSlideEvent(Mui.SlideAction.fromInteger(data.action), data.childrenSize, data.startIndex, data.endIndex));
    }
    else
    {
      System.err.println("[JAVA] CallbackDispatcher:dispatchEvent : WIDGET WITH NO LISTENER");
    }
  }
  
  /**
   * This is the entry point named by the EventListener interface. It ignores remaining and missed,
   * checks types in a fixed order and calls the first overload that matches. An event of any other
   * type falls through every branch and is dropped without a log.
   */
  public void dispatchEvent(EventData edata,int remaining,int missed)
  {
    if(edata instanceof LocaleChangeEventData)
      dispatchEvent((LocaleChangeEventData)edata);
    else if(edata instanceof ApplicationVisibleStateEventData)
      dispatchEvent((ApplicationVisibleStateEventData)edata);
    else if(edata instanceof ViewVisibleStateEventData)
      dispatchEvent((ViewVisibleStateEventData)edata);
    else if(edata instanceof MuiShortcutEventData)
      dispatchEvent((MuiShortcutEventData)edata);
    else if(edata instanceof PopupVisibleStateEventData)
      dispatchEvent((PopupVisibleStateEventData)edata);
    else if(edata instanceof ButtonClickEventData)
      dispatchEvent((ButtonClickEventData)edata);
    else if(edata instanceof HoldClickEventData)
      dispatchEvent((HoldClickEventData)edata);
    else if(edata instanceof MuiStateChangeEventData)
      dispatchEvent((MuiStateChangeEventData)edata);
    else if(edata instanceof MuiSelectTextEventData)
      dispatchEvent((MuiSelectTextEventData)edata);
    else if(edata instanceof MuiIntegerSelectionEventData)
      dispatchEvent((MuiIntegerSelectionEventData)edata);
    else if(edata instanceof MuiRadioGroupSelectionEventData)
      dispatchEvent((MuiRadioGroupSelectionEventData)edata);
    else if(edata instanceof MuiValueChangeEventData)
      dispatchEvent((MuiValueChangeEventData)edata);
    else if(edata instanceof MuiLiveValueChangeEventData)
      dispatchEvent((MuiLiveValueChangeEventData)edata);
    else if(edata instanceof MuiSlideEventData)
      dispatchEvent((MuiSlideEventData)edata);
    else if(edata instanceof MuiTextEditEventData)
      dispatchEvent((MuiTextEditEventData)edata);
    else if(edata instanceof MuiActionIdEventData)
      dispatchEvent((MuiActionIdEventData)edata);
    else if(edata instanceof PageChangedEventData)
      dispatchEvent((PageChangedEventData)edata);
    else if(edata instanceof MuiTShortcutEventData)
      dispatchEvent((MuiTShortcutEventData)edata);
    else if(edata instanceof MuiPanelSlideEventData)
      dispatchEvent((MuiPanelSlideEventData)edata);
  }
}
