package com.teldefen.services.dataRecorder;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;

/** Data recorder provider interface.
 * <p>This interface allows a component to dynamically record database events.
 * It uses a such type of permanent rules.</p>
 */
public abstract class AdvancedDataRecorder extends Port
{
    /**
     * No-op hook that subclasses may override. In the implementation in this package, setRule
     * returns false for a period of 0 or less unless a positive period is already stored. getRule
     * returns -2 when no positive period is stored or the name resolves to no key.
     */
    public void init(){};

    /** Set a recording rule.
     * @param name Name of the variable to record.
     * @param period Recording period in milliseconds.
     * @return true if the rule has been created, false otherwise.
     * If specified, period must be superior to 0 and lesser than the default value.
     * If period is equal to -1, it takes the maximal period possible which is the default period.
     * If period is equal to 0, the rule is removed.
     */
    public abstract boolean setRule(BuffRef name, int period);

    /** Set a recording rule.
     * @param name Name of the variable to record.
     * @param period Recording period in milliseconds.
     * @return true if the rule has been created, false otherwise.
     * If specified, period must be superior to 0 and lesser than the default value.
     * If period is equal to -1, it takes the maximal period possible which is the default period.
     * If period is equal to 0, the rule is removed.
     */
    public abstract boolean setRule(String name, int period);

    /** Set a recording rule.
     * @param key Variable key.
     * @param period Recording period in milliseconds.
     * @return true if the rule has been created, false otherwise.
     * If specified, period must be superior to 0 and lesser than the default value.
     * If period is equal to -1, it takes the maximal period possible which is the default period.
     * If period is equal to 0, the rule is removed.
     */
    public abstract boolean setRule(MDKey key, int period);


    /** Get a variable recording period.
     * @param key Variable key.
     * @return The current recording period of the variable, that is the default value.
     */
    public abstract int getRule(MDKey key);


    /** Get a variable recording period.
     * @param name The variable's name.
     * @return The current recording period of the variable, that is the default value.
     */
    public abstract int getRule(String name);

    /** Get a variable recording period.
     * @param name The variable's name.
     * @return The current recording period of the variable, that is the default value.
     */
    public abstract int getRule(BuffRef name);


}
