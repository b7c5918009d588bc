/*
 * Holds the invite-friends response: a status code, a message, and a data object whose activeUrl
 * field gives the activity page address.
 */
package com.example.nzkjcdz.ui.invitefriends.bean;

/**
 * 邀请好友活动返回
 */
public class Jsoninvityfriendsbean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String activeUrl;//活动页面地址

        public String getActiveUrl() {
            return activeUrl;
        }
    }
}
