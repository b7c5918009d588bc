/*
 * Upload reply, read only through getters: a status code, a message and the data string.
 */
package com.example.nzkjcdz.ui.personal.bean;

/**
 * 上传图片的结果：data 为图片地址
 */
public class JsonImage {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
