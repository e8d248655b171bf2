/*
 * Mutable holder whose public float field a callee can set.
 */
package com.teldefen.tools.std;

public class FloatRef {
    public float value = 0f;
    
    public FloatRef(){}
    
    public FloatRef(float val){
        value =  val;
    }
}
