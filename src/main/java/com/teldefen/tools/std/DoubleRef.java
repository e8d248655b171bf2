/*
 * Mutable holder whose public double field a callee can set.
 */
package com.teldefen.tools.std;

public class DoubleRef {
    public double value = 0;
    public DoubleRef(){}
    public DoubleRef(double val){
        value = val;
    }
}
