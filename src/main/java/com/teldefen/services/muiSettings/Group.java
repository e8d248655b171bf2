/*
 * Named group of parameters that also holds its own localized texts and logs with the "Group."
 * prefix.
 */
package com.teldefen.services.muiSettings;

public class Group extends ElementLocale
{
  public final static String CLASS_NAME="Group." ;

  public String _name="";

  public Group(String name)
  {
    _name=name;
  }
  @Override
  public String getdebugPrefix() {

    return CLASS_NAME;
  }
}
