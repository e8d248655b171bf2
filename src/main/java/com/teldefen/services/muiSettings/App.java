/*
 * Holds the settings description of one application. That description is its component name, a GUI
 * flag, an icon path and a GUI application string, plus ordered lists of groups and parameters
 * and, through ElementLocale, its own localized texts. Callers append groups and parameters with
 * addGroup and addParameter. They read them back one per call with getGroup and getParameter, each
 * of which keeps its own iterator, so repeated calls walk the list in insertion order. The element
 * most recently returned is also exposed in _currentGroup or _currentParameter, so callers can
 * reach that object directly.
 */
package com.teldefen.services.muiSettings;

import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class App extends ElementLocale
{
  public final static String CLASS_NAME = "App." ;

  /**
   * Created in the constructor, so the null branches in the add and get methods are reached only
   * if a list is cleared afterwards.
   */
  private List<Group>_groups = null;
  /**
   * Cursor shared by successive getGroup calls. It is created on the first call and replaced
   * whenever reset is true.
   */
  private Iterator<Group> _iteratorGroup = null;
  /**
   * Group returned by the latest getGroup call. It is null after the list is exhausted or when the
   * list is null.
   */
  public Group _currentGroup = null;

  private List<Parameter>_parameters = null;
  private Iterator<Parameter> _iteratorParameters = null;
  /**
   * Cleared at the start of every getParameter call, so it holds a parameter only when that call
   * returned 0.
   */
  public Parameter _currentParameter = null;

  private String _iconPath = "";
  private String _guiApp = "";
  private boolean _isGuiApp = false;
  private String  _cpnName = "";

  public App(String cpnName)
  {
    this._cpnName = cpnName;
    _groups = new ArrayList<Group>();
    _parameters = new ArrayList<Parameter>();

  }
  public boolean isGuiApp() {
    return _isGuiApp;
  }

  public void setType(boolean isGuiApp) {

    this._isGuiApp = isGuiApp;
  }

  public String getIconPath () {
    return _iconPath;
  }
  public void setIconPath(String iconPath) {

    this._iconPath = iconPath;
  }

  public String getGuiApp () {
    return _guiApp;
  }

  public void setGuiApp(String guiApp) {

    this._guiApp = guiApp;
  }


 public String getComponentName () {
   return _cpnName;
 }

  /**
   * Returns true only when the group is non-null and was appended. Otherwise it logs an error and
   * returns false.
   */
  public boolean addGroup(Group group)
  {
    if (_groups != null)
    {
      if (group != null)
      {
        this._groups.add(group);
        return true;
      }
      else
        error("addGroup group input is null!!!");

    }
    else
      error("addGroup groups list is null!!!");
    return false;
  }

  public boolean addParameter(Parameter param)
  {

    if (_parameters != null) {
      if (param != null)
      {
        this._parameters.add(param);
        return true;
      }
      else
        error("addParameter, input param{null}");

    }
    else
      error("addParameter, unable to add parameter : parameters{null}");
    return false;
  }


  /**
   * Returns 0 and copies the next group's name into groupName, 1 when every group has been
   * returned, and -1 when the list is null. Example: with groups A and B and reset false, three
   * calls return 0 (A), 0 (B), then 1; a call with reset true then returns 0 (A) again.
   */
  public  int getGroup(BuffRef groupName, boolean reset) {

    if (_groups != null) {
      // The null test lets the very first call work without reset.
      if (reset || _iteratorGroup == null) {
        _iteratorGroup = _groups.iterator();

      }
      if (_iteratorGroup.hasNext()) {
        _currentGroup = _iteratorGroup.next();
        if (groupName !=null )
        {
          groupName.clear();
          groupName.append(_currentGroup._name);
        }
        return 0; // success
      } else {
        // The exhausted iterator is kept, so later calls without reset keep returning 1 and
        // logging this warning.
        warn("getGroup all elements are listed, there is no more element");
        _currentGroup = null;
      }
    } else { // there is no groups in the application
      error("getGroup groups{null}");
      _currentGroup = null;
      return -1; // error
    }
    return 1;// no more
  }

  /**
   * Follows the same cursor codes as getGroup. Each non-null out-argument is filled from the next
   * parameter and null arguments are skipped, so callers can ask for only the fields they need.
   */
  public int getParameter(BuffRef name, IntRef type ,IntRef inputType , BuffRef group, BoolRef isDebug, boolean reset) {
    _currentParameter = null;
    if (_parameters != null) {
      if (reset || _iteratorParameters == null) {
        _iteratorParameters = _parameters.iterator();
      }
      if (_iteratorParameters.hasNext()) {
        _currentParameter = _iteratorParameters.next();


       if (name !=null)
        {
          name.clear();
          name.append(_currentParameter.getName());
        }
       if (type !=null)
        type.value=_currentParameter.getType();
        if (inputType !=null)
          inputType.value = _currentParameter.getInputType();
        if (group !=null)
        {
          group.clear();
          group.append(_currentParameter._groupName);
        }
        if (isDebug !=null)
          isDebug.value = _currentParameter.isDebug();


        return 0;
      }
      else {
        warn("getParameter all elements listed, there is no more element");
        _currentParameter = null;
      }

    } else
    {
      error("getParameter parameters{null}");
      _currentParameter = null;
      return -1; // error
    }
    return 1; // no more
  }

  @Override
  public String getdebugPrefix() {

    return CLASS_NAME;
  }
}
