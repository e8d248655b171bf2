/*
 * Declares the Port contract for reporting the box's component versions as JSON and for paging a
 * listing of export files; init is an empty default hook.
 */
package com.teldefen.services.companionSoftwareClient;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public abstract class CompanionSoftwareClientInterface extends Port {

    /*
     * Retrieve Morpheus versioning in a string with JSON format
     * 
     */
   public abstract boolean getRawListOfComponentsFromBox(BuffRef version);
   public abstract boolean getListOfComponentFromBox(BuffRef versionJSON);
   public abstract int listExport(BuffRef out, int offset, int size);
    public void init() {
    }
}
