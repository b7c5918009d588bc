/*
 * Numeric failure reason and message returned for a refund application.
 */
package com.example.nzkjcdz.ui.refund.bean;

/**
 * 退款申请结果
 */
public class JsonRefundStatus {
    private int failReason;
    private String message;

    public int getFailReason() {
        return failReason;
    }

    public String getMessage() {
        return message;
    }
}
