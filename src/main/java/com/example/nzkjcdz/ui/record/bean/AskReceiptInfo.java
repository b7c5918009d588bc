/*
 * Code and message returned when an invoice is requested.
 */
package com.example.nzkjcdz.ui.record.bean;

/**
 * 开具发票返回
 */
public class AskReceiptInfo {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
