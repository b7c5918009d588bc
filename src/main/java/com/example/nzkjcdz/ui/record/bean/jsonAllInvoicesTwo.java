/*
 * Reply listing every saved invoice title. Each row carries an id, the title type and text, the
 * taxpayer number, an email and a default flag. Both invoice adapters display these rows directly
 * as their items.
 */
package com.example.nzkjcdz.ui.record.bean;

import java.util.List;

/**
 * 查询所有发票抬头返回（删除发票抬头也按它解析 code、msg）
 */
public class jsonAllInvoicesTwo {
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
        private List<InvoiceCnfListBean> invoiceCnfList;

        public List<InvoiceCnfListBean> getInvoiceCnfList() {
            return invoiceCnfList;
        }

        /**
         * One saved title, used as the item type of InvoiceAdapter and SetInvoiceAdapter.
         */
        public static class InvoiceCnfListBean {
            private int id;
            private String invoiceRiseType;//抬头类型：企业单位、个人/非企业单位
            private boolean isDefault;//是否默认抬头
            private String invoiceRise;//发票抬头
            private String dutyParagraph;//纳税人识别号
            private String email;
            /**
             * Client-side state kept in the bean: it is public, has no getter and starts false,
             * and InvoiceAdapter reads it to pick the tick icon. Beans built from a fresh reply
             * therefore start unticked.
             */
            public boolean isChecked;//弹窗中是否选中

            public int getId() {
                return id;
            }

            public String getInvoiceRiseType() {
                return invoiceRiseType;
            }

            /**
             * Getter for isDefault; SetInvoiceAdapter uses it to show or hide the default tag.
             */
            public boolean isIsDefault() {
                return isDefault;
            }

            public String getInvoiceRise() {
                return invoiceRise;
            }

            public String getDutyParagraph() {
                return dutyParagraph;
            }

            public String getEmail() {
                return email;
            }
        }
    }
}
