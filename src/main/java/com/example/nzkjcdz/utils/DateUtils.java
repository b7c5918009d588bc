/*
 * Formats the current moment with a pattern the caller gives, using the device's default locale.
 */
package com.example.nzkjcdz.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 按格式返回今天的日期，如 "yyyy" → 2019
     */
    public static String getSimpleDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
