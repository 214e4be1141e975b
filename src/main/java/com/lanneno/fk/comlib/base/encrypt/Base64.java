/*
 * Decodes Base64 text with Android's DEFAULT flags; bad padding throws IllegalArgumentException.
 */
package com.lanneno.fk.comlib.base.encrypt;

/**
 * Base64 编解码
 */
public class Base64 {

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
