/*
 * Reads and writes string values in one private preferences file, so all callers share the same
 * key space.
 */
package com.example.nzkjcdz.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，统一使用 config 文件
 */
public class SPUtils {

    private static final String FILE_NAME = "config";

    /**
     * 读取字符串，没有时返回 null
     */
    public static String getSharedStringData(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // A key stored as an empty string comes back as "", not null.
        return sp.getString(key, null);
    }

    /**
     * 保存字符串
     */
    public static void setSharedStringData(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        sp.edit().putString(key, value).apply();
    }
}
