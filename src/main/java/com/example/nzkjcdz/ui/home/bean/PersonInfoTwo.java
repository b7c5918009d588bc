package com.example.nzkjcdz.ui.home.bean;

/**
 * 个人中心信息
 */
public class PersonInfoTwo {
    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
