/*
 * Numeric failure reason and message returned after deleting or editing an invoice title.
 */
package com.example.nzkjcdz.ui.record.bean;

/**
 * 删除、修改发票抬头返回（HttpSocket）
 */
public class JsonDeleteInvoice {
    private int failReason;
    private String message;

    public int getFailReason() {
        return failReason;
    }

    public String getMessage() {
        return message;
    }
}
