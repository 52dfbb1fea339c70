/*
 * Loads native library getKey on class load and exposes one native string method.
 */
package com.dravinex.getKey;

public class GetFileKey {
    static {
        System.loadLibrary("getKey");
    }
    public native String stringFromJNI();
}
