/*
 * Abstract port taking request data as a string or a buffer; Component supplies AdminProtocol_impl
 * for it.
 */
package com.teldefen.services.adminProtocol;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public abstract class AdminProtocol extends Port{

  public void init() {
}

    public abstract int request(String data) ;
    public abstract int request(BuffRef data);
  }
