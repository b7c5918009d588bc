/*
 * Empty holder; its nested item type declares no fields to parse.
 */
package com.example.nzkjcdz.ui.record.bean;

/**
 * 发票抬头（旧接口）
 */
public class JsonAllInvoices {

    public static class InvoiceCnfListBean {
    }
}
