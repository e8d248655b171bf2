/*
 * A record rule tied to one named database field. The name is turned into a key once, in the
 * constructor. Each get clears the caller's holder and then reads the field through a DB instance
 * that all rules share. mustRecord always answers true.
 */
package com.teldefen.services.dataRecorder;

import com.teldefen.tools.config.DB;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;

/** Database Record rule.
 */
class DBRecordRule extends RecordRule
{
    private static DB _db = Component.getInstance().createDB();
    /**
     * Last recording time in milliseconds. 0 means nothing has been recorded yet.
     */
    public long lastTime = 0;
    public String fieldName;
    public MDKey key;

    DBRecordRule(int _id, String ckey, int _type, int _size){
        super(_id, _type, _size);
        fieldName = ckey;
        key = MDKey.createDBKey(fieldName);
    }

    public boolean mustRecord(long currentTime)
    {
        return true;
    }
    public int get(IntRef intValue){
        intValue.value=0;
        return _db.get(key, intValue);
    }
    public int get(BuffRef strValue){
        strValue.clear();
        return _db.get(key, strValue);
    }

    public MDKey getKey(){
        return key;
    }
}
