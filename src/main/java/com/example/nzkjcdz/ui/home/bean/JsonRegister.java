/*
 * Holds the registration reply, which is only a result code and a message.
 */
package com.example.nzkjcdz.ui.home.bean;

/**
 * 注册返回
 */
public class JsonRegister {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
