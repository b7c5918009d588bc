/*
 * Parsed reply to the query for the most recent invoice title. code and msg report the outcome,
 * and data wraps one record with the title type, title text, taxpayer number and email.
 */
package com.example.nzkjcdz.ui.record.bean;

/**
 * 查询最新发票抬头返回
 */
public class JsonNewInvoice {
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
        /**
         * Stays null unless the reply contains the record, so check it before reading any field.
         */
        private InvoiceRecordDtoBean invoiceRecordDto;

        public InvoiceRecordDtoBean getInvoiceRecordDto() {
            return invoiceRecordDto;
        }

        /**
         * Holds the same four details as a saved title in jsonAllInvoicesTwo, but has no id or
         * default flag.
         */
        public static class InvoiceRecordDtoBean {
            private String invoiceRiseType;
            private String dutyParagraph;
            private String email;
            private String invoiceRise;

            public String getInvoiceRiseType() {
                return invoiceRiseType;
            }

            public String getDutyParagraph() {
                return dutyParagraph;
            }

            public String getEmail() {
                return email;
            }

            public String getInvoiceRise() {
                return invoiceRise;
            }
        }
    }
}
