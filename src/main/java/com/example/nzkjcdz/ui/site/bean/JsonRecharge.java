/*
 * Status code and message plus a nested data object for an E-card charging pre-order. The class
 * has no setters, so its fields are only filled by reflective JSON parsing.
 */
package com.example.nzkjcdz.ui.site.bean;

/**
 * E卡充电的预下单：订单号、可充电分钟数、收银台地址
 */
public class JsonRecharge {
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

    public static class DataBean {
        private String orderNo;
        /**
         * This field is public and has no getter, so callers read the minute count directly.
         */
        public int residualMin;
        private String payIndexUrl;

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayIndexUrl() {
            return payIndexUrl;
        }
    }
}
