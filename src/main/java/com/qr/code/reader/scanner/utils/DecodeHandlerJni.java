/*
 * Exposes a native byte-array rotation and loads the "decode" library when the class is first
 * used.
 */
package com.qr.code.reader.scanner.utils;

public class DecodeHandlerJni {

    public static native byte[] rotateArray(byte[] array,int width, int height, int degree);
    static {
        System.loadLibrary("decode");
    }
}
