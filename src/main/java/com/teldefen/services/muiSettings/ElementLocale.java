/*
 * Base for settings elements that carry localized texts. It keeps an ordered list of locale
 * entries, which are appended with addLocale and read back by getLocale through a cursor that
 * persists between calls. Error, warning and print messages go to the debug component, prefixed
 * with the subclass's getdebugPrefix.
 */
package com.teldefen.services.muiSettings;

import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.std.BuffRef;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ElementLocale
{

  private List<locale> _locales = null;
  private Iterator<locale> _iteratorLocales = null;
  /**
   * Taken from the Component singleton when each element is created; that singleton caches the
   * handle after its first lookup.
   */
  Debug _dbg=Component.getInstance().getDebug();

  public abstract String getdebugPrefix() ;

  public ElementLocale()
  {
    _locales = new ArrayList<locale>();
  }
   /**
    * Returns true when the entry was appended, and false with a logged error when lc is null.
    */
   public boolean addLocale(locale lc)
  {

    if (_locales != null)
    {
      if (lc != null)
      {
        this._locales.add(lc); // add new locale
        return true;
      }
      else
      {
        error("addLocales lc input{null}");
      }

    }
    else
    {
      error("addLocales locales{null}");
    }
    return false; // error
  }


  /**
   * Returns Consts.CODE_SUCCESS and fills the non-null buffers with the next entry's code and
   * text. It returns CODE_NO_MORE_ELEMENTS after the last entry and CODE_ERROR when the list is
   * null. With reset true the walk restarts from the first entry.
   */
  public int getLocale(BuffRef languagecode, BuffRef text, boolean reset)
  {


    if (_locales != null)
    {
      if (reset || _iteratorLocales == null)
      {
        _iteratorLocales = _locales.iterator();

      }
      if (_iteratorLocales.hasNext())
      {
        locale lc = _iteratorLocales.next();
        if (languagecode !=null)
        {
          languagecode.clear();
          languagecode.append(lc.getCode());
        }

        if (text !=null)
        {
          text.clear();
          text.append(lc.getText());
        }
        return Consts.CODE_SUCCESS; // success
      }
      else
      {
        warn("getLocale all elements are listed, there is no more element");
      }
    }
    else
    {
      error("getLocale locales{null}");
      return Consts.CODE_ERROR;
    }
    return Consts.CODE_NO_MORE_ELEMENTS; // no more
  }


  public void error(String text)
  {
    _dbg.error(getdebugPrefix()+text);
  }
  public void print(String text)
  {
    _dbg.print(getdebugPrefix()+text);
  }

  public void warn(String text)
  {
    _dbg.warn(getdebugPrefix()+text);
  }
}
