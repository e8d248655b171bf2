/*
 * Keeps its own table of variable keys and recording periods, and forwards each rule change to the
 * shared DataRecorder_impl singleton. The constructor registers this object with that recorder,
 * which can then call reload to replay every stored key and period. The name-based setRule and
 * getRule overloads turn the name into a key with getInternalKeys and delegate to the key-based
 * versions. When no key is found they return false or -2.
 */
package com.teldefen.services.dataRecorder;

import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;

import java.util.Enumeration;
import java.util.Hashtable;

/** Data recorder provider interface.
 * <p>This interface allows a component to dynamically record database events.
 * It uses a such type of permanent rules.</p>
 */
class AdvancedDataRecorder_impl extends AdvancedDataRecorder implements ADRInterface
{
    private DataRecorder_impl _dr = DataRecorder_impl.getInstance();

    private Hashtable<MDKey, Integer> _hash;

    public AdvancedDataRecorder_impl(String name)
    {
        // The table is created before registerADR hands this object to the recorder, so a reload
        // can never see a null table.
        _hash = new Hashtable<MDKey, Integer>();
        _dr.registerADR(this);
    }

    @Override
    public void reload()
    {
        Enumeration<MDKey> e = _hash.keys();
        MDKey ikey;
        Integer iperiod;
        while (e.hasMoreElements()){
            ikey = e.nextElement();
            iperiod = _hash.get(ikey);
            if(iperiod != null){
                _dr.setRule(ikey, iperiod);
            }
        }
    }

    @Override
    public boolean setRule(BuffRef name, int period)
    {
        MDKey key = _dr.getInternalKeys(name.toString());
        if(key != null)
            return setRule(key, period);
        return false;
    }

    @Override
    public boolean setRule(String name, int period)
    {
        MDKey key = _dr.getInternalKeys(name);
        if(key != null)
            return setRule(key, period);
        return false;
    }
    @Override
    public synchronized boolean setRule(MDKey key, int period)
    {
        Integer iperiod = _hash.get(key);
        // A request of 0 or below is refused when the key has no positive stored period. For
        // example, setRule(k, 0) on an unknown key returns false and leaves the table unchanged.
        if(period <= 0 && (iperiod == null || iperiod <= 0))
            return false;
        // Any negative period becomes -1. A period of 0 is still stored as 0, so a later
        // setRule(k, 0) on the same key returns false.
        if(period < 0)
            period = -1;
        if(iperiod != null)
            _hash.remove(key);
        _hash.put(key, period);
        _dr.setRule(key, period);
        return true;
    }


    @Override
    public synchronized int getRule(MDKey key)
    {
        Integer iperiod = _hash.get(key);
        // Only keys stored with a positive period report the recorder's live period. Keys stored
        // as 0 or -1, and unknown keys, give -2.
        if(iperiod != null && iperiod > 0)
            return (int)_dr.getRule(key);
        return -2;
    }
    @Override
    public int getRule(BuffRef name)
    {
        MDKey key = _dr.getInternalKeys(name.toString());
        if(key != null)
            return getRule(key);
        return -2;
    }
    @Override
    public int getRule(String name)
    {
        MDKey key = _dr.getInternalKeys(name);
        if(key != null)
            return getRule(key);
        return -2;
    }


}
