/*
 * Converts between bytes and Base64 text; encoding emits one line with no line breaks, while
 * decoding uses the default flags.
 */
package com.example.nzkjcdz.ui.home.util;

import android.util.Base64;

public class Base64Utils {

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
