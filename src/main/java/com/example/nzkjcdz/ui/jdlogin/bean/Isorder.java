/*
 * Wraps one message string, set at construction and returned by getMsg.
 */
package com.example.nzkjcdz.ui.jdlogin.bean;

public class Isorder {


    private String mMsg;

    public Isorder(String mMsg) {
        this.mMsg = mMsg;

    }

    public String getMsg() {
        return mMsg;
    }
}
