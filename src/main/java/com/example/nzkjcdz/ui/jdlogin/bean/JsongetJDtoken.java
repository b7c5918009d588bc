package com.example.nzkjcdz.ui.jdlogin.bean;

/**
 * 京东 token 校验：data 为 true 时仍有效
 */
public class JsongetJDtoken {
    private int code;
    private String msg;
    private boolean data;

    public int getCode() {
        return code;
    }

    public boolean isData() {
        return data;
    }
}
