/*
 * Code and message returned after saving changes to an invoice title.
 */
package com.example.nzkjcdz.ui.record.bean;

/**
 * 修改发票抬头返回
 */
public class jsonEditinvoice {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
