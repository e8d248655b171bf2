/*
 * Client-facing contract of the settings service, split into a describing side and a reading side.
 * The register, set and add methods build up an application's description: its GUI flag, icon,
 * groups, parameters, parameter limits and values, and localized texts for each. Text inputs come
 * in BuffRef and String overloads. The reading side returns results through BuffRef, IntRef and
 * BoolRef out-arguments. Its int getters take a reset flag, following the cursor pattern of
 * App.getGroup with the codes in Consts.
 */
package com.teldefen.services.muiSettings;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

public abstract class MuiSettings extends Port
{
  /**
   * Empty default that subclasses may override.
   */
  public void init()
	{
	}

  /**
   * Describing methods report success as a boolean.
   */
  public abstract boolean registerApplication   (BuffRef name);
  public abstract boolean registerApplication   (String name);
  public abstract boolean setIsGUI              (boolean isGui);
  public abstract boolean setApplicationIconPath(BuffRef iconPath);
  public abstract boolean setApplicationIconPath(String iconPath);
  public abstract boolean setGUIApplication     (BuffRef guiApp);
  public abstract boolean setGUIApplication     (String guiApp);
  public abstract boolean addApplicationLocale       (BuffRef languageCode, BuffRef text);
  public abstract boolean addApplicationLocale       (String languageCode, String text);
  public abstract boolean addGroup                   (BuffRef name);
  public abstract boolean addGroup                   (String name);
  public abstract boolean addGroupLocale             (BuffRef languageCode, BuffRef text);
  public abstract boolean addGroupLocale             (String languageCode, String text);
  public abstract boolean addParameter               (BuffRef name,int type,BuffRef group);
  public abstract boolean addParameter               (String name,int type,String group);
  /**
   * Setters such as this one name no group or parameter, so they act on whichever element the
   * implementation treats as current.
   */
  public abstract boolean setParameterInputType           (int inputType);
  public abstract boolean  addParameterLocale       (BuffRef languageCode, BuffRef text);
  public abstract boolean  addParameterLocale       (String languageCode, String text);
  public abstract boolean  setParameterMin          (int min);
  public abstract boolean  setParameterMax          (int max);
  public abstract boolean  setParameterStep         (int step);
  public abstract boolean  setParameterDebugMode    (boolean isDebug);
  public abstract boolean  setParameterValue        (BuffRef value);
  public abstract boolean  setParameterValue        (String value);
  public abstract boolean  addParameterValue        (BuffRef value);
  public abstract boolean  addParameterValue        (String value);
  public abstract boolean  addParameterValueLocale   (BuffRef languageCode, BuffRef text);
  public abstract boolean  addParameterValueLocale   (String languageCode, String text);

  /**
   * Reading side: results are written into the out-arguments rather than returned.
   */
  public abstract int      getComponent             (BuffRef componentName,boolean reset);
  public abstract boolean  init                     (BuffRef name);
  public abstract boolean  getComponentName         (BuffRef name);
  public abstract boolean  isGUI                    (BoolRef isGui);
  public abstract boolean  getApplicationIconPath   (BuffRef iconPath);
  public abstract boolean  getGUIApplication        (BuffRef guiApp);
  /**
   * Getters that take a reset flag return one entry per call, and reset restarts from the first
   * entry.
   */
  public abstract int      getApplicationLocales    (BuffRef languageCode,BuffRef text,boolean reset);
  public abstract int      getGroup                 (BuffRef groupName,boolean reset);
  public abstract int      getGroupLocales          (BuffRef languageCode,BuffRef text,boolean reset);
  /**
   * Same argument list as App.getParameter, so each non-null out-argument can be filled from one
   * parameter.
   */
  public abstract int      getParameter             (BuffRef name, IntRef type , IntRef inputType,  BuffRef group,BoolRef isDebug, boolean reset);
  public abstract int      getParameterLocales      (BuffRef languageCode,BuffRef text,boolean reset);
  public abstract boolean  getParameterMin          (IntRef min);
  public abstract boolean  getParameterMax          (IntRef max);
  public abstract boolean  getParameterStep         (IntRef  step);
  public abstract boolean  getParameterValue        (BuffRef  value);
  /**
   * Walks the list of values added with addParameterValue, one value per call.
   */
  public abstract int      getParameterValues       (BuffRef value,boolean reset);
  public abstract int      getParameterValueLocale  (BuffRef languageCode,BuffRef text,boolean reset);


}
