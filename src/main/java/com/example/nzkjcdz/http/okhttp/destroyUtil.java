/*
 * Reports whether an activity can no longer take UI updates: true when it is null, finishing or
 * already destroyed.
 */
package com.example.nzkjcdz.http.okhttp;

import android.app.Activity;

/**
 * 判断页面是否已销毁，回调前检查
 */
public class destroyUtil {

    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
