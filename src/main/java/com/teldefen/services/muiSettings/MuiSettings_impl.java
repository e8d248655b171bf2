/*
 * Keeps a registry of applications, each holding localized texts, groups and parameters, and walks
 * it through a set of "current" selections. Writing builds the tree in order: registerApplication
 * selects a new App, addGroup or addParameter then selects a child under it, and every set or
 * add*Locale call writes into whatever is current at that moment. Reading mirrors this:
 * getComponent or init selects an App, getGroup and getParameter step through its children, and
 * getParameterValues selects an enum value whose texts getParameterValueLocale reads. The cursor
 * fields belong to the one shared instance, so every caller moves the same selection. A background
 * thread idles until a shutdown event arrives.
 */
package com.teldefen.services.muiSettings;

import com.teldefen.tools.boot.ShutdownEventData;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MuiSettings_impl extends MuiSettings implements Runnable, EventListener
{
    Component                                   _cpn        = Component.getInstance();
    Debug                                       _dbg        = _cpn.getDebug();

    private static final String DEBUG_PREFIX = "MuiSettings.";

    /**
     * Status codes returned by the int-returning getters: 0 means an element was produced, 1 means
     * the iteration is exhausted, and negative values are errors.
     */
    public static class Consts
    {
        public static final int CODE_ERROR                          = -1;
        public static final int CODE_SUCCESS                        = 0;
        public static final int CODE_NO_MORE_ELEMENTS               = 1;
        public static final int CODE_ERROR_APPLICATION_NOT_REGISTERED = -2;
        public static final int CODE_ERROR_INVALID_INDEX            = -3;
    };

    /**
     * Maps a component name to its App. The constructor wraps it with Collections.synchronizedMap,
     * so it is never null after construction.
     */
    private Map<String,App>     _listApplication            = null;
    /**
     * Cursor for every application-level call, and the parent that addGroup and addParameter
     * attach to.
     */
    private App                 _currentApplication         = null;
    /**
     * Iterates over a copy of the key set taken by getComponent. It persists between calls so that
     * each call with reset=false returns the next name.
     */
    private Iterator<String>    _applicationsIterator       = null;
    private Group               _currentGroup               = null;
    private Parameter           _currentParameter           = null;
    /**
     * Target for addParameterValueLocale and getParameterValueLocale, selected by
     * addParameterValue or getParameterValues.
     */
    private ParameterEnumValue  _currentParameterEnumValue  = null;


    private MuiSettings_impl()
    {
        _listApplication            = Collections.synchronizedMap(new HashMap<String, App>());        
    }
    /**
     * The single instance is created eagerly when the class loads, and the private constructor
     * stops any other instance from being built.
     */
    private static MuiSettings_impl _instance = new MuiSettings_impl();
    public static MuiSettings_impl getInstance()
    {
        return _instance;
    }

    // Réinitialise l'application, le groupe et le paramètre courants
    private void resetAll()
    {
        // Only the application, group and parameter cursors are cleared here. The enum-value
        // cursor is reset separately by addParameterValue and getParameterValues.
        _currentApplication            = null;
        _currentGroup                  = null;
        _currentParameter              = null;
    }

    /** Enregistre une application et la sélectionne comme application courante
     * Une application déjà enregistrée sous le même nom est remplacée
     * @param componentName Le nom du composant
     */
    public boolean registerApplication(BuffRef componentName)
    {
        // A null BuffRef throws here, because toString is called before any check.
        return registerApplication(componentName.toString());
    }
    /**
     * Clears the cursors first so that a group or parameter of the previously selected application
     * cannot receive later locales or settings. Registering a name again replaces the old App and
     * everything under it, and the new empty App becomes current.
     */
    public synchronized boolean registerApplication(String componentName)
    {
        resetAll();
        if(_listApplication != null)
        {
            if(_listApplication.containsKey(componentName))
            {
                _dbg.warn(DEBUG_PREFIX + "registerApplication a component name with the same name is already registered, it will be erased!");
            }
            _currentApplication = new App(componentName);
            _listApplication.put(componentName, _currentApplication);
            return true;
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "registerApplication _listApplication{null}");
            return false;
        }
    }

    /**
     * Writes to the current application only, so it must follow registerApplication or init. It
     * returns false when nothing is selected.
     */
    public boolean setIsGUI(boolean isGUI)
    {
        if(_currentApplication != null)
        {
            _currentApplication.setType(isGUI);
            return true;
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "setIsGUI _currentApplication{null}");
            return false;
        }
    }

    public boolean setApplicationIconPath(BuffRef iconPath)
    {
        return setApplicationIconPath(iconPath.toString());
    }
    /**
     * A null path is rejected and logged, and the stored path is left as it was.
     */
    public boolean setApplicationIconPath(String iconPath)
    {
        if(_currentApplication != null)
        {
            if(iconPath != null)
            {
                _currentApplication.setIconPath(iconPath);
                return true;
            }
            else
            {
                _dbg.error(DEBUG_PREFIX + "setApplicationIconPath iconPath input{null}");
            }
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "setApplicationIconPath _currentApplication{null}");
        }
        return false;
    }

    public boolean setGUIApplication(BuffRef guiApp)
    {
        return setGUIApplication(guiApp.toString());
    }
    /**
     * Stores the given string on the current App through setGuiApp. It is rejected when the string
     * is null or when no application is selected.
     */
    public boolean setGUIApplication(String guiApp)
    {
        if(_currentApplication != null)
        {
            if(guiApp != null)
            {
                _currentApplication.setGuiApp(guiApp);
                return true;
            }
            else
            {
                _dbg.error(DEBUG_PREFIX + "setGUIApplication guiApp input{null}");
            }
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "setGUIApplication _currentApplication{null}");
        }
        return false;
    }

    public boolean addApplicationLocale(BuffRef locale, BuffRef text)
    {
        // The BuffRef overloads return false on null input without logging; only the String
        // overloads log their failures.
        if(locale == null || text == null)
        {
            return false;
        }
        return addApplicationLocale(locale.toString(), text.toString());
    }
    /**
     * Attaches one language code and text pair to the current application through the shared
     * addLocales helper.
     */
    public boolean addApplicationLocale(String locale, String text)
    {
        return addLocales(_currentApplication, locale, text, "_currentApplication");
    }

    public boolean addGroup(BuffRef name)
    {
        if(name == null || name.length() == 0)
        {
            return false;
        }
        return addGroup(name.toString());
    }
    /**
     * Empty and null names are refused and clear the group cursor. The new group is built before
     * the application check, and the cursor is cleared again if that check fails, so a later
     * addGroupLocale call fails instead of writing into a group that belongs to no application.
     */
    public boolean addGroup(String name)
    {
        if(name == null || name.length() == 0)
        {
            if(name == null)
            {
                _dbg.error(DEBUG_PREFIX + "addGroup input name{null}");
            }
            else
            {
                _dbg.error(DEBUG_PREFIX + "addGroup input name of the group can't be empty");
            }
            _currentGroup = null;
            return false;
        }
        _currentGroup = new Group(name);
        if(_currentApplication != null)
        {
            _currentApplication.addGroup(_currentGroup);
            return true;
        }
        else
        {
            _currentGroup = null;
            _dbg.error(DEBUG_PREFIX + "addGroup _currentApplication{null}");
            return false;
        }
    }

    public boolean addGroupLocale(BuffRef locale, BuffRef text)
    {
        if(locale == null || text == null)
        {
            return false;
        }
        return addGroupLocale(locale.toString(), text.toString());
    }
    public boolean addGroupLocale(String locale, String text)
    {
        return addLocales(_currentGroup, locale, text, "_currentGroup");
    }

    public boolean addParameter(BuffRef name, int type, BuffRef group)
    {
        if(name == null || name.length() == 0)
        {
            return false;
        }
        // A null group BuffRef becomes an empty string, meaning the parameter belongs to no group.
        return addParameter(name.toString(), type, group == null ? "" : group.toString());
    }

    /**
     * The group is stored only as a name string. Nothing here checks it against the groups created
     * by addGroup, so a group name that was never added is still accepted.
     */
    public boolean addParameter(String name, int type, String group)
    {
        if(name == null || name.length() == 0)
        {
            if(name == null)
            {
                _dbg.error(DEBUG_PREFIX + "addParameter input name is null!!");
            }
            else
            {
                _dbg.error(DEBUG_PREFIX + "addParameter input name of the parameter is empty!");
            }
            return false;
        }
        _currentParameter = new Parameter(name, type, group != null ? group : "");
        if(_currentApplication != null)
        {
            _currentApplication.addParameter(_currentParameter);
            return true;
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "addParameter _currentApplication{null}");
            return false;
        }
    }

    public boolean addParameterLocale(BuffRef locale, BuffRef text)
    {
        if(locale == null || text == null)
        {
            return false;
        }
        return addParameterLocale(locale.toString(), text.toString());
    }
    public boolean addParameterLocale(String locale, String text)
    {
        return addLocales(_currentParameter, locale, text, "_currentParameter");
    }

    /**
     * Only values 0 to 3 inclusive are accepted. For example, 4 is logged and returns false, and
     * the parameter keeps its previous input type.
     */
    public boolean setParameterInputType(int inputType)
    {
        if(_currentParameter != null)
        {
            if(inputType >= 0 && inputType <= 3)
            {
                _currentParameter.setInputType(inputType);
                return true;
            }
            else
            {
                _dbg.error(DEBUG_PREFIX + "setParameterInputType unexpected inputType{" + inputType + "}");
            }
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "setParameterInputType _currentParameter{null}");
        }
        return false;
    }

    /**
     * Stores the value without comparing it to max or step. Until a setter is called,
     * getParameterMin reports false because the bound is unset.
     */
    public boolean setParameterMin(int min)
    {
        if(_currentParameter != null)
        {
            _currentParameter.setMin(min);
            return true;
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "setParameterMin _currentParameter is null!");
            return false;
        }
    }

    public boolean setParameterMax(int max)
    {
        if(_currentParameter != null)
        {
            _currentParameter.setMax(max);
            return true;
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "setParameterMax _currentParameter{null}");
            return false;
        }
    }

    public boolean setParameterStep(int step)
    {
        if(_currentParameter != null)
        {
            _currentParameter.setStep(step);
            return true;
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "setParameterStep _currentParameter{null}");
            return false;
        }
    }

    public boolean setParameterDebugMode(boolean debug)
    {
        if(_currentParameter != null)
        {
            _currentParameter.setDebug(debug);
            return true;
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "setParameterDebugMode _currentParameter{null}");
            return false;
        }
    }

    public boolean setParameterValue(BuffRef value)
    {
        if(value == null)
        {
            return false;
        }
        return setParameterValue(value.toString());
    }
    /**
     * Sets the single value of the current parameter. This is separate from the list of enumerated
     * choices built by addParameterValue.
     */
    public boolean setParameterValue(String value)
    {
        if(_currentParameter != null)
        {
            if(value != null)
            {
                _currentParameter.setValue(value);
                return true;
            }
            else
            {
                _dbg.error(DEBUG_PREFIX + "setParameterValue value input{null}");
                return false;
            }
        }
        _dbg.error(DEBUG_PREFIX + "setParameterValue _currentParameter{null}");
        return false;
    }
    public boolean addParameterValue(BuffRef value)
    {
        if(value == null)
        {
            return false;
        }
        return addParameterValue(value.toString());
    }

    public boolean addParameterValue(String value)
    {
        // Clearing the cursor first means a failed add leaves no earlier choice for
        // addParameterValueLocale to write into.
        _currentParameterEnumValue = null;
        if(_currentParameter != null)
        {
            if(value != null)
            {
                // Each call appends a new choice, even one with a duplicate string, and makes it
                // the target for the locale calls that follow.
                _currentParameterEnumValue = new ParameterEnumValue(value);
                _currentParameter.addValue(_currentParameterEnumValue);
                return true;
            }
            else
            {
                _dbg.error(DEBUG_PREFIX + "addParameterValue value input{null}");
                return false;
            }
        }
        _dbg.error(DEBUG_PREFIX + "addParameterValue _currentParameter{null}");
        return false;
    }

    public boolean addParameterValueLocale(BuffRef locale, BuffRef text)
    {
        if(locale == null || text == null)
        {
            return false;
        }
        return addParameterValueLocale(locale.toString(), text.toString());
    }
    /**
     * Attaches a text to the choice most recently added by addParameterValue, or to the one most
     * recently returned by getParameterValues.
     */
    public boolean addParameterValueLocale(String locale, String text)
    {
        return addLocales(_currentParameterEnumValue, locale, text, "_currentParameterEnumValue");
    }

    /**
     * 
     * @param cpnName       Remplis par la fonction avec le nom du composant actuel en mémoire
     * @param reset         True pour repartir du début, sinon le prochain élément de la liste
     * @return              1 pour indiquer qu'il n'y a plus d'éléments dans la liste
     *                      0 indique le succès
     *                      -1 indique qu'il y a eu une erreur fatale
     */
    public int getComponent(BuffRef cpnName, boolean reset)
    {
        // Cleared before the lookup so that an exhausted or failed call leaves no stale
        // application selected.
        _currentApplication = null;
        if(_listApplication != null)
        {
            // The map is locked while the key set is copied, as the synchronizedMap wrapper
            // requires for iteration. Iterating over the copy means a later registerApplication
            // cannot break the walk, but new names appear only after a reset.
            synchronized(_listApplication)
            {
                if(reset || _applicationsIterator == null)
                {
                    _applicationsIterator = new ArrayList<String>(_listApplication.keySet()).iterator();
                }
                if(_applicationsIterator.hasNext())
                {
                    final String name = _applicationsIterator.next();
                    _currentApplication = _listApplication.get(name);
                    if(cpnName != null)
                    {
                        cpnName.clear();
                        cpnName.append(name);
                    }
                    return Consts.CODE_SUCCESS;
                }
                else
                {
                    _dbg.warn(DEBUG_PREFIX + "getComponent all elements are listed, there is no more element");
                    return Consts.CODE_NO_MORE_ELEMENTS;
                }
            }
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "getComponent _listApplication{null}");
            return Consts.CODE_ERROR;
        }
    }
    /** Sélectionne l'application enregistrée sous le nom donné comme application courante
     * 
     * @param cpnName       Le nom du composant
     * @return              false lorsque le composant n'est pas enregistré ou qu'une entrée est null
     *                      true si l'application est sélectionnée
     */

    public boolean init(BuffRef cpnName)
    {
        resetAll();
        if(_listApplication != null && cpnName != null)
        {
            if(_listApplication.containsKey(cpnName.toString()))
            {
                _currentApplication = _listApplication.get(cpnName.toString());
                return true;
            }
            else
            {
                _dbg.warn(DEBUG_PREFIX + "init the component " + cpnName + " is not registered in MuiSettings");
            }
        }
        else if(_listApplication != null)
        {
            _dbg.error(DEBUG_PREFIX + "init cpnName input{null}");
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "init _listApplication{null}");
        }
        _currentApplication = null;
        return false;
    }

    /**
     * 
     * @param cpnName       Remplis par la fonction avec le nom du composant actuel en mémoire
     * @return              true si le nom a été copié, false sinon
     */
    public boolean getComponentName(BuffRef cpnName)
    {
        // Overwrites the buffer with the name held by the current App, which is the key it was
        // registered under.
        if(_currentApplication != null && cpnName != null)
        {
            cpnName.clear();
            cpnName.append(_currentApplication.getComponentName());
            return true;
        }
        else
        {
            if(_currentApplication == null)
            {
                _dbg.error(DEBUG_PREFIX + "getComponentName _currentApplication{null}");
            }
            else
            {
                _dbg.error(DEBUG_PREFIX + "getComponentName the component name input{null}");
            }
            return false;
        }
    }

    /**
     * Reports the GUI flag through the BoolRef. The return value only tells whether the read could
     * be made.
     */
    public boolean isGUI(BoolRef isGUI)
    {
        if(_currentApplication != null)
        {
            if(isGUI != null)
            {
                isGUI.value = _currentApplication.isGuiApp();
                return true;
            }
            else
            {
                _dbg.error(DEBUG_PREFIX + "isGUI input {null}");
            }
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "isGUI _currentApplication{null}");
        }
        return false;
    }

    /**
     * Clears the buffer and then appends the stored path.
     */
    public boolean getApplicationIconPath(BuffRef iconPath)
    {
        if(_currentApplication != null)
        {
            if(iconPath != null)
            {
                iconPath.clear();
                iconPath.append(_currentApplication.getIconPath());
                return true;
            }
            else
            {
                _dbg.error(DEBUG_PREFIX + "getApplicationIconPath input {null}");
            }
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "getApplicationIconPath _currentApplication{null}");
        }
        return false;
    }

    public boolean getGUIApplication(BuffRef guiApp)
    {
        if(_currentApplication != null)
        {
            if(guiApp != null)
            {
                guiApp.clear();
                guiApp.append(_currentApplication.getGuiApp());
                return true;
            }
            else
            {
                _dbg.error(DEBUG_PREFIX + "getGUIApplication input {null}");
            }
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "getGUIApplication _currentApplication{null}");
        }
        return false;
    }

    /**
     * Steps through the current application's texts. The reset flag has the same meaning as in
     * getComponent.
     */
    public int getApplicationLocales(BuffRef languageCode, BuffRef text, boolean reset)
    {
        return getLocale(_currentApplication, languageCode, text, "_currentApplication", reset);
    }

    /**
     * Delegates the stepping to the App. The App's public _currentGroup becomes the current group
     * only when the step returns CODE_SUCCESS; any other code leaves no group selected, so
     * addGroupLocale and getGroupLocales then fail.
     */
    public int getGroup(BuffRef name, boolean reset)
    {
        _currentGroup = null;
        if(_currentApplication != null)
        {
            final int ret = _currentApplication.getGroup(name, reset);
            if(ret == Consts.CODE_SUCCESS)
            {
                _currentGroup = _currentApplication._currentGroup;
            }
            return ret;
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "getGroup _currentApplication{null}");
            return Consts.CODE_ERROR;
        }
    }

    public int getGroupLocales(BuffRef languageCode, BuffRef text, boolean reset)
    {
        return getLocale(_currentGroup, languageCode, text, "_currentGroup", reset);
    }

    /**
     * Only name is checked for null here; the other output holders are passed to the App
     * unchecked. On success the App's _currentParameter becomes current, so the min, max, step,
     * value and values getters that follow read that parameter.
     */
    public int getParameter(BuffRef name, IntRef type, IntRef inputType, BuffRef group, BoolRef isDebug, boolean reset)
    {
        _currentParameter = null;
        if(_currentApplication != null && name != null)
        {
            final int ret = _currentApplication.getParameter(name, type, inputType, group, isDebug, reset);
            if(ret == Consts.CODE_SUCCESS)
            {
                _currentParameter = _currentApplication._currentParameter;
            }
            return ret;
        }
        else
        {
            if(_currentApplication == null)
            {
                _dbg.error(DEBUG_PREFIX + "getParameter _currentApplication{null}");
            }
            else
            {
                _dbg.error(DEBUG_PREFIX + "getParameter input name can't be null!");
            }
            return Consts.CODE_ERROR;
        }
    }

    public int getParameterLocales(BuffRef languageCode, BuffRef text, boolean reset)
    {
        return getLocale(_currentParameter, languageCode, text, "_currentParameter", reset);
    }

    /**
     * Returns false when no parameter is selected, when the holder is null, or when no minimum was
     * ever set. In every one of those cases min is left untouched.
     */
    public boolean getParameterMin(IntRef min)
    {
        if(_currentParameter != null)
        {
            if(min != null)
            {
                return _currentParameter.getMin(min);
            }
            else
            {
                _dbg.error(DEBUG_PREFIX + "getParameterMin input min{null}");
            }
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "getParameterMin _currentParameter{null}");
        }
        return false;
    }

    public boolean getParameterMax(IntRef max)
    {
        if(_currentParameter != null)
        {
            if(max != null)
            {
                return _currentParameter.getMax(max);
            }
            else
            {
                _dbg.error(DEBUG_PREFIX + "getParameterMax input max{null}");
            }
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "getParameterMax _currentParameter{null}");
        }
        return false;
    }

    public boolean getParameterStep(IntRef step)
    {
        if(_currentParameter != null)
        {
            if(step != null)
            {
                return _currentParameter.getStep(step);
            }
            else
            {
                _dbg.error(DEBUG_PREFIX + "getParameterStep input step{null}");
            }
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "getParameterStep _currentParameter{null}");
        }
        return false;
    }

    /**
     * The buffer is cleared before the value is checked, so a parameter with no value leaves the
     * caller an empty buffer and a false result.
     */
    public boolean getParameterValue(BuffRef value)
    {
        if(_currentParameter != null)
        {
            if(value != null)
            {
                value.clear();
                if(_currentParameter.getValue() != null)
                {
                    value.append(_currentParameter.getValue());
                    return true;
                }
            }
            else
            {
                _dbg.error(DEBUG_PREFIX + "getParameterValue value input{null}");
            }
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "getParameterValue _currentParameter{null}");
        }
        return false;
    }

    /**
     * Steps through the enumerated choices of the current parameter. Each successful step selects
     * that choice for getParameterValueLocale; an exhausted or failed step deselects it.
     */
    public int getParameterValues(BuffRef value, boolean reset)
    {
        _currentParameterEnumValue = null;
        if(_currentParameter != null && value != null)
        {
            final int ret = _currentParameter.getValues(value, reset);
            if(ret == Consts.CODE_SUCCESS)
            {
                _currentParameterEnumValue = _currentParameter._currentParameterEnumValue;
            }
            return ret;
        }
        else
        {
            if(_currentParameter == null)
            {
                _dbg.error(DEBUG_PREFIX + "getParameterValues _currentParameter{null}");
            }
            else
            {
                _dbg.error(DEBUG_PREFIX + "getParameterValues input value{null}");
            }
            return Consts.CODE_ERROR;
        }
    }

    public int getParameterValueLocale(BuffRef locale, BuffRef text, boolean reset)
    {
        return getLocale(_currentParameterEnumValue, locale, text, "_currentParameterEnumValue", reset);
    }



    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // TOOLS ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////



    private boolean addLocales(ElementLocale element, String languageCode, String text, String elementName)
    {
        if(element != null)
        {
            if(languageCode != null && text != null)
            {
                element.addLocale(new locale(languageCode, text));
                return true;
            }
            else
            {
                _dbg.error(DEBUG_PREFIX + "addLocales unable to add locale, languageCode or inputText{null}");
            }
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "addLocales " + elementName + "{null}");
        }
        return false;
    }

    /**
     * The buffers are checked before the element, the reverse of the order in addLocales, so a
     * null buffer is reported even when nothing is selected.
     */
    private int getLocale(ElementLocale element, BuffRef languageCode, BuffRef text, String elementName, boolean reset)
    {
        if(languageCode != null && text != null)
        {
            if(element != null)
            {
                return element.getLocale(languageCode, text, reset);
            }
            else
            {
                _dbg.error(DEBUG_PREFIX + "getLocale " + elementName + "{null}");
                return Consts.CODE_ERROR;
            }
        }
        else
        {
            _dbg.error(DEBUG_PREFIX + "getLocale inputs languageCode and text can't be null");
            return Consts.CODE_ERROR;
        }
    }

    /* SERVICES */
    private volatile boolean _inShutdown = false;

    /**
     * Starts the thread that runs run(). The calling thread returns immediately.
     */
    public void start()
    { 
        _dbg.init(0);
        new Thread(this, "com.teldefen.services.muiSettings.MuiSettings").start();
    }
    /**
     * Subscribes this object to shutdown events and then polls the flag once a second. The thread
     * ends when dispatchEvent sets the flag, or when it is interrupted, in which case the error is
     * logged.
     */
    public void run()
    {
        final EventDispatcher edis = new EventDispatcher("com.teldefen.services.muiSettings.MuiSettings");
        final EventID eventShtd = edis.listen(ShutdownEventData.info(), null);
        edis.registerListener(this, eventShtd);
        edis.startProcess();
        
        try
        {
            while(!_inShutdown)
            {
                Thread.sleep(1000);
            }
        }
        catch (InterruptedException e)
        {
            _dbg.error(DEBUG_PREFIX + "run unable to wait : " + e);
        }
    }

// EVENTS ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void dispatchEvent(EventData eventData, int remaining, int missed)
    {
        // Events other than shutdown are ignored. The flag is read by the polling loop in run on a
        // different thread.
        if(eventData instanceof ShutdownEventData)
        {
            _dbg.debug(DEBUG_PREFIX + "dispatchEvent receive ShutdownEvent");
            _inShutdown = true;
        }
    }

}
