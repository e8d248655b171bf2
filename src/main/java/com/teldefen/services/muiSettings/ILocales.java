/*
 * Contract for appending localized texts and reading them back through a resettable cursor.
 */
package com.teldefen.services.muiSettings;

import com.teldefen.tools.std.BuffRef;

public interface ILocales
{
  public boolean addLocales(locale lc);
  public int  getLocale(BuffRef languagecode,BuffRef text,boolean reset);
}
