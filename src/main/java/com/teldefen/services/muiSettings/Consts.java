/*
 * Return codes of the cursor-style getters: 0 success, 1 end of list, negative values errors.
 */
package com.teldefen.services.muiSettings;

public class Consts
{
  public final static int CODE_ERROR = -1;
  public final static int CODE_SUCCESS=0;
  public final static int CODE_NO_MORE_ELEMENTS = 1;
  public final static int CODE_ERROR_APPLICATION_NOT_REGISTERED= -2;
  public final static int CODE_ERROR_INVALID_INDEX= -3;

 
}
