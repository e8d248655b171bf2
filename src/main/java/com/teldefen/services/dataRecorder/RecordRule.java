/*
 * Base for recording rules. It holds an id, a type code and a size capped at MAXSTRSIZE, and
 * leaves subclasses to read the value either as an integer or into a buffer.
 */
package com.teldefen.services.dataRecorder;

import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

abstract class RecordRule
{
    private static final int MAXSTRSIZE=256;
    public int id;
    public int type;
    // For string size or integer size
    public int size;

    RecordRule(int _id, int _type, int _size){
        id = _id;
        type = _type;
        size = _size;
        // Example: a requested size of 1000 is stored as 256.
        if(size > MAXSTRSIZE)
            size = MAXSTRSIZE;
    }

    public abstract int get(IntRef intValue);
    public abstract int get(BuffRef strValue);

    public String toString(){
        return "RecordRule{" +
                "id:" + id +
                ", type:" + type +
                ", size:" + size +
                "}";
    }
}
