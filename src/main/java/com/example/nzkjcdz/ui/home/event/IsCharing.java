/*
 * Carries a message text telling listeners that a charging, booking or login state changed.
 */
package com.example.nzkjcdz.ui.home.event;

/**
 * 充电、预约、登录等状态变化的通知
 */
public class IsCharing {
    private String msg;

    public IsCharing(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
