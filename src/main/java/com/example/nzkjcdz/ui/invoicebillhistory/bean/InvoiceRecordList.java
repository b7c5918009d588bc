/*
 * Holds only a public integer id for an invoice record.
 */
package com.example.nzkjcdz.ui.invoicebillhistory.bean;

/**
 * 发票记录
 */
public class InvoiceRecordList {
    public int id;
}
