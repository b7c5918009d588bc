/*
 * Response of opening or joining a team: code reports the status and msg its text.
 */
package com.example.nzkjcdz.ui.couponlist.json;

/**
 * 开团、参团返回
 */
public class JsonstrtGroup {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
