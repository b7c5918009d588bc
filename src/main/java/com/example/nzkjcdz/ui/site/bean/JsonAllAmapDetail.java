/*
 * Holds the summary of a tapped station: a code and message, plus a DataBean that inherits every
 * field and getter of the paged station list item without adding any.
 */
package com.example.nzkjcdz.ui.site.bean;

/**
 * 地图上点击站点的概要
 */
public class JsonAllAmapDetail {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    //字段与站点列表一致
    public static class DataBean extends JsonAllStite.DataBeanX.DataBean {
    }
}
