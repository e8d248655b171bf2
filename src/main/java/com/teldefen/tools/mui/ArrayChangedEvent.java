/*
 * Wraps an int array and returns the same array it was given, with no copy.
 */
package com.teldefen.tools.mui;

public class ArrayChangedEvent {
    
    private int[] _values;
    
    public ArrayChangedEvent(int[] values){
        _values = values;
    }
    
    
    public int[] getValues(){
        return _values;
    }
    
}
