/*
 * Code and message returned by the refundApply request, with no data payload.
 */
package com.example.nzkjcdz.ui.refund.bean;

/**
 * 申请退款返回(refundApply)
 */
public class JsonRefundTwo {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
