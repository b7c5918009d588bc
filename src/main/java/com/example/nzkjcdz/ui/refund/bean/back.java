/*
 * Event carrying one flag, posted once a refund application is submitted.
 */
package com.example.nzkjcdz.ui.refund.bean;

/**
 * 退款申请已提交,关闭退款相关页面
 */
public class back {
    private boolean msg;

    public back(boolean msg) {
        this.msg = msg;
    }

    public boolean getMsg() {
        return msg;
    }
}
