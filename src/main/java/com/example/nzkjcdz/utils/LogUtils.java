/*
 * Writes debug and error logs under one tag; logjson pretty-prints a JSON object or array and
 * prints any other text unchanged.
 */
package com.example.nzkjcdz.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志打印
 */
public class LogUtils {

    private static final String TAG = "nzkjcdz";

    public static void logd(String msg) {
        // Prepending "" turns a null msg into the text "null".
        Log.d(TAG, "" + msg);
    }

    public static void loge(String msg) {
        Log.e(TAG, "" + msg);
    }

    /**
     * 格式化打印 json，不是 json 时原样打印
     */
    public static void logjson(String json) {
        String message = "" + json;
        try {
            String text = message.trim();
            if (text.startsWith("{")) {
                // toString(4) indents each nesting level by four spaces; text that starts like
                // JSON but does not parse falls through to the catch.
                message = new JSONObject(text).toString(4);
            } else if (text.startsWith("[")) {
                message = new JSONArray(text).toString(4);
            }
        } catch (JSONException e) {
            // 不是合法 json，原样打印
        }
        Log.d(TAG, message);
    }
}
