/*
 * Resets login state by clearing the in-memory app token and overwriting saved keys with empty
 * strings rather than removing them.
 */
package com.example.nzkjcdz.utils;

import com.example.nzkjcdz.app.App;

/**
 * 用户登录状态
 */
public class UserUtils {

    /**
     * 退出登录：清除 token 和保存的密码，保留账号以便下次登录时回填
     */
    public static void clearUserStatus() {
        App.getInstance().setToken(null);
        // Writing "" keeps the key present, so SPUtils.getSharedStringData later returns "" rather
        // than null.
        SPUtils.setSharedStringData(App.getInstance(), "token", "");
        SPUtils.setSharedStringData(App.getInstance(), "passWord", "");
    }

    /**
     * 清除京东登录状态
     */
    public static void clearJdUserStatus() {
        // Only these three keys change; the app's own token and the saved account are left as they
        // are.
        SPUtils.setSharedStringData(App.getInstance(), "jd_token", "");
        SPUtils.setSharedStringData(App.getInstance(), "jd_state", "");
        SPUtils.setSharedStringData(App.getInstance(), "pin", "");
    }
}
