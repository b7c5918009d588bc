/*
 * Holds the reply to a token exchange, where data is the token string itself rather than an
 * object.
 */
package com.example.nzkjcdz.ui.home.bean;

/**
 * 京东用户换取移动端 token
 */
public class jsonToken {
    private int code;
    private String msg;
    private String data;//token

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
