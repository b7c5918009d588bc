/*
 * Gates clicks with one timestamp shared by every caller in the process.
 */
package com.example.nzkjcdz.ui.home.util;

/**
 * 防止重复点击：距上次点击不足 1 秒时返回 false
 */
public class FastClickUtil {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // True when at least 1000 ms passed since the previous call. The time is stored even on
        // false, so tapping every 500 ms keeps returning false.
        boolean flag = curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
        lastClickTime = curClickTime;
        return flag;
    }
}
