/*
 * Abstract base for an application that registers with, or reloads itself through, a MuiProxy, and
 * keeps registries of views, popups, radio groups, shortcuts and widgets. The constructor picks
 * between loading a serialized application and registering a new one, then applies the style and
 * the proxy's current language. Access to the popup, widget, radio group and shortcut registries
 * is synchronized on the instance. Calls coming back from the proxy for locale changes and
 * TShortcut events go to subclass hooks or to a single listener.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.std.BuffRef;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class Application {
    
    /**
     * Registration throws only when the map already holds more than this many entries, so at
     * exactly 5000 one more put succeeds, giving 5001, and the next registration throws.
     */
    private static final int MAX_WIDGET_COUNT = 5000;
    
    protected String _appName;
    
    protected int _appKey;
    
    protected ArrayList<View> _views;
    
    protected MuiProxy _muiProxy;
    
    /**
     * Widgets are held weakly so this registry does not keep them alive; a collected widget's
     * entry stays until unregisterWidget removes it.
     */
    protected Map<Integer, WeakReference<Widget>> _widgets = new HashMap<Integer, WeakReference<Widget>>();
    
    protected Map<Integer, Popup> _popups = new HashMap<Integer, Popup>();
    
    protected Widget[] _shortcuts;
    
    protected Map<Integer, RadioGroup> _radioGroups = new HashMap<Integer, RadioGroup>();
    
    protected Widget _icon = null;
    
    protected String _style = "";
    
    private GenTexts _texts = null;
    
    private TextRef _publicName = null;
    
    private String _category = "";
    
    private boolean _doneLoading = false;
    
    private static final int INIT_KEY = 80000;
    
    private boolean _isSerialized = false;
    
    private ITShortcutEventListener _tShortcutEventListener;
    
    protected Application(MuiProxy muiProxy, String appName, int nbViews, int nbShortcuts, String style, GenTexts texts, int publicNameTextID, 
                          String category, boolean load){
        _appName = appName;
        _muiProxy = muiProxy;
        if (load){
            // Loading is tried first; a negative key means nothing was restored, so the
            // application registers afresh and is not marked serialized.
            _appKey = _muiProxy.loadApplication(appName, INIT_KEY, category, style);
            _isSerialized = _appKey >= 0;
            if (!_isSerialized)
                _appKey = _muiProxy.registerApplication(appName, category);
            else
                _style = style;
        }
        else
            _appKey = _muiProxy.registerApplication(appName, category);
        _views = new ArrayList<View>();
        // The size comes from nbShortcuts; getShortcut and setShortcut ignore keys outside
        // 0..nbShortcuts-1.
        _shortcuts = new Widget[nbShortcuts];
        _texts = texts;
        _publicName = new ApplicationPublicNameTextRef(_texts);
        _publicName.setTextID(publicNameTextID);
        _category = category;
        setStyle(style);
        // The proxy's current language is read into a buffer of size 8 and applied to the text
        // table before the constructor returns.
        BuffRef locale = new BuffRef(8);
        muiProxy.getLanguage(locale);
        _texts.setLocale(locale.toString());
    }
    
    public int getKey(){
        return _appKey;
    }
    
    public boolean isSerialized(){
        return _isSerialized;
    }
    
    /**
     * The flag makes doneLoadingApplication reach the proxy at most once, however often setIcon is
     * called.
     */
    private synchronized void doneLoading(){
        if (!_doneLoading){
            _doneLoading = true;
            _muiProxy.doneLoadingApplication();
        }
    }
    
    public abstract void start() throws WidgetException;
    
    public String getName(){
        return _appName;
    }
    
    public TextRef getPublicName(){
        return _publicName;
    }
    
    public String getStyle(){
        return _style;
    }
    
    /**
     * Skips the proxy when the style is unchanged; otherwise stores it and asks the proxy to load
     * it as an application style, so "dark" is sent as "dark.mds".
     */
    public synchronized void setStyle(String style){
        if (_style.equals(style))
            return;
        _style = style;
        _muiProxy.setStyle(0, _style + ".mds", Mui.StyleType.APPLICATION_STYLE.getValue(), Mui.StyleApplicationType.LOAD_STYLE.getValue());
    }
    
    protected View getView(int id){
        return _views.get(id);
    }
    
    /**
     * ArrayList.add inserts and shifts later views rather than replacing, so id must be in
     * 0..size; with views [a, b], setView(0, c) gives [c, a, b].
     */
    protected void setView(int id, View view){
        _views.add(id, view);
    }
    
    synchronized Popup getPopup(int rootWidgetID){
        return _popups.get(rootWidgetID);
    }
    
    /**
     * The first popup registered for a root widget ID wins; later ones for that ID are ignored.
     */
    synchronized void registerPopup(int rootWidgetID, Popup p){
        Integer id = rootWidgetID;
        if (!_popups.containsKey(id))
            _popups.put(id, p);
    }
    
    synchronized void unregisterPopup(int rootWidgetID){
        Integer id = rootWidgetID;
        if (_popups.containsKey(id))
            _popups.remove(id);
        else
            System.out.println("Application::unregisterPopup: popup " + rootWidgetID + " doesn't exist");
    }
    
    public synchronized Widget getShortcut(int key){
        if (key >= _shortcuts.length || key < 0)
            return null;
        return _shortcuts[key];
    }
    
    /**
     * An out-of-range key returns null without calling the proxy; otherwise the widget fills the
     * slot and its key is bound to that shortcut with the bezel text.
     */
    protected synchronized Widget setShortcut(Widget w, int key, String bezelText){
        if (key >= _shortcuts.length || key < 0)
            return null;
        _shortcuts[key] = w;
        _muiProxy.addShortcut(key, w.getKey(), bezelText);
        return w;
    }
    
    synchronized void registerWidget(Widget w) throws TooManyWidgetsException{
        if (_widgets.size() > MAX_WIDGET_COUNT)
            throw new TooManyWidgetsException(_widgets.size());
        _widgets.put(w.getKey(), new WeakReference<Widget>(w));
    }
    
    synchronized void unregisterWidget(int widgetKey){
        _widgets.remove(widgetKey);
    }
    
    /**
     * Returns null both for an unknown key and for a widget that has already been
     * garbage-collected.
     */
    protected synchronized Widget getWidget(int widgetKey){
        WeakReference<Widget> w = _widgets.get(widgetKey);
        if (w != null)
            return w.get();
        else
            return null;
    }
    
    synchronized void registerRadioGroup(RadioGroup rg){
        Integer id = rg.getID();
        if (!_radioGroups.containsKey(id))
            _radioGroups.put(id, rg);
    }
    
    synchronized void unregisterRadioGroup(RadioGroup rg){
        // Removal is by ID only, so whichever group holds that ID is dropped, even an instance
        // other than rg.
        _radioGroups.remove(rg.getID());
    }
    
    protected synchronized RadioGroup getRadioGroup(int groupID){
        return _radioGroups.get(groupID);
    }
    
    /**
     * Returns the previous icon, null on the first call, and then marks loading as done through
     * doneLoading.
     */
    public synchronized Widget setIcon(Widget icon){
        Widget w = _icon;
        _icon = icon;
        _muiProxy.setIcon(icon.getKey());
        doneLoading();
        return w;
    }
    
    protected MuiProxy getMuiProxy() {
        return _muiProxy;
    }
    
    /**
     * The text table's locale is changed before the subclass hook runs, so the hook sees the new
     * locale already in place.
     */
    synchronized void localeChangeCallback(String locale){
        _texts.setLocale(locale);
        localeChange(locale);
    }
    
    protected void localeChange(String locale){ }

    
    protected abstract void visibleStateCallback(boolean visible);
    
    protected abstract void shortcutCallback(int shortcutIndex);
    
    private class ApplicationPublicNameTextRef extends TextRef{
        
        ApplicationPublicNameTextRef(GenTexts texts){
            super(texts);
        }
        
        @Override
        protected void updateText(String text) {
            _muiProxy.setApplicationPublicName(text);
        }
    }


    public void returnToPreviousScreen (){
        _muiProxy.returnToPreviousScreen();
    }

    public void showViewOfGroup (String group){
        _muiProxy.showViewOfGroup(group);
    }

    public void loginLock() {
        _muiProxy.login(Mui.LoginAction.ACTION_LOCK.getValue(), Mui.LoginActionAfterUnlock.NOTHING.getValue());
    }

    public void loginUnlock(Mui.LoginActionAfterUnlock actionAfterUnlock) {
        _muiProxy.login(Mui.LoginAction.ACTION_UNLOCK.getValue(), actionAfterUnlock.getValue());
    }

    protected void registerTShortcut(String tShortcutName, Widget widget){
        _muiProxy.setTShortcutEvent(Mui.TShortcutEventAction.REGISTER.getValue(), tShortcutName, _appKey, widget.getKey(), -1, -1);
    }

    protected void unregisterTShortcut(String tShortcutName){
        _muiProxy.setTShortcutEvent(Mui.TShortcutEventAction.UNREGISTER.getValue(), tShortcutName, -1, -1, -1, -1);
    }

    protected void unlinkTShortcut(String tShortcutName){
        _muiProxy.setTShortcutEvent(Mui.TShortcutEventAction.UNLINK_FROM_TSHORTCUT_NAME.getValue(), tShortcutName, -1, -1, -1, -1);
    }

    /**
     * Only a non-null listener is announced to the proxy; passing null clears the field without
     * telling the proxy, unlike unregisterTShortcutEventListener.
     */
    public synchronized void registerTShortcutEventListener(ITShortcutEventListener ptrListener){
        _tShortcutEventListener = ptrListener;
        if(ptrListener != null)
            _muiProxy.setTShortcutEvent(Mui.TShortcutEventAction.ADD_LISTENER_APP.getValue(),"",-1,-1,-1,-1);
    }

    public synchronized void unregisterTShortcutEventListener(){
        _tShortcutEventListener = null;
        _muiProxy.setTShortcutEvent(Mui.TShortcutEventAction.REMOVE_LISTENER_APP.getValue(),"",-1,-1,-1,-1);
    }

    /**
     * With no listener the event is dropped; notification types other than the four handled ones
     * reach the default branch and are ignored.
     */
    synchronized void shortcutEvent(TShortcutEvent ev){
        if(_tShortcutEventListener == null)
            return;

        switch(ev.notificationType()){
            case TSHORTCUT_LIST:
                _tShortcutEventListener.currentTShortcuts(ev.tShortcuts(), ev.tShortcutsWaitingToBeSent());
                break;
            case NEW_TSHORTCUT:
                _tShortcutEventListener.tShortcutHasBeenRegistered(ev.tShortcutName());
                break;
            case TSHORTCUT_HAS_BEEN_LINKED:
                _tShortcutEventListener.tShortcutHasBeenLinked(ev.tShortcutName());
                break;
            case TSHORTCUT_HAS_BEEN_UNLINKED:
                _tShortcutEventListener.tShortcutHasBeenUnlinked(ev.tShortcutName());
                break;
            default:
                break;
        }

    }

}
