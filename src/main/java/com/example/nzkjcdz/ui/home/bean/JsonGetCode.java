/*
 * Holds the reply to a verification-code request, which is only a result code and a message.
 */
package com.example.nzkjcdz.ui.home.bean;

/**
 * 获取验证码返回
 */
public class JsonGetCode {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
