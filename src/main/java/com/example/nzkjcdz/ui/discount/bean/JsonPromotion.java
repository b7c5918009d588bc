/*
 * Response of getAllDiscount: code and msg report the status, and data is a list of DataBean,
 * which declares no fields here.
 */
package com.example.nzkjcdz.ui.discount.bean;

import java.util.List;

/**
 * 站点的优惠活动和优惠券(getAllDiscount)
 */
public class JsonPromotion {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
