/*
 * Holds the logout reply, which is only a result code and a message.
 */
package com.example.nzkjcdz.ui.home.bean;

/**
 * 退出登录返回
 */
public class Jsonlogout {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
