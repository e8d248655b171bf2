/*
 * An abstract Port that leaves sendNow(timeout) to subclasses; init does nothing.
 */
package com.teldefen.services.dataEmitter;

import com.teldefen.tools.cpn.Port;

public abstract class DataEmitter extends Port {
    
    public void init() {        
    }
    
    public abstract void sendNow(int timeout);
}
