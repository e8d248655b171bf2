/*
 * Stand-in for the renamed Base64 package that the code imports (org.iharder.base64):
 * it hands on to the served net.iharder:base64, with the members the code calls.
 * decode declares no checked exception: it answers null when the input is not Base64.
 */
package org.iharder.base64;

import java.io.IOException;

public class Base64 {

    private Base64() {
    }

    public static byte[] decode(String s) {
        try {
            return net.iharder.Base64.decode(s);
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] decode(byte[] source, int off, int len, int options) {
        try {
            return net.iharder.Base64.decode(source, off, len, options);
        } catch (IOException e) {
            return null;
        }
    }

    public static String encodeBytes(byte[] source) {
        return net.iharder.Base64.encodeBytes(source);
    }
}
