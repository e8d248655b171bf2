/*
 * Callback contract for tshortcut notifications: one call delivers the whole map of names to
 * booleans with a status, and three calls each report a single name.
 */
package com.teldefen.tools.mui;

import java.util.Map;

public interface ITShortcutEventListener {
    
    public void currentTShortcuts(final Map<String, Boolean> tshortcuts, final int status);
    public void tShortcutHasBeenRegistered(final String tshortcut);
    public void tShortcutHasBeenLinked(final String tshortcut);
    public void tShortcutHasBeenUnlinked(final String tshortcut);
    
}
