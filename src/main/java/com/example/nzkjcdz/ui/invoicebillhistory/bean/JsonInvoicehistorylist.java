/*
 * Holds one invoice-history reply as plain data: a status envelope (code, msg, success, fail)
 * wrapping a DataBean that carries totalSize and a list of InvoiceRecordListBean records. Each
 * accessor reads or writes one field directly, with no conversion or checks, so a value is exactly
 * what was last set. Until a setter runs, int fields read 0, booleans false and references null,
 * so callers walking from getData to getInvoiceRecordList must handle null at each level.
 */
package com.example.nzkjcdz.ui.invoicebillhistory.bean;

import java.util.List;

public class JsonInvoicehistorylist {

    /**
     * Status code of the reply; it reads 0 both when unset and when 0 was set explicitly.
     */
    private int code;
    private String msg;
    private DataBean data;
    /**
     * success and fail are stored separately, and nothing here keeps them opposite, so both can be
     * true or both false.
     */
    private boolean success;
    private boolean fail;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isFail() {
        return fail;
    }

    public void setFail(boolean fail) {
        this.fail = fail;
    }

    /**
     * Payload of the reply; totalSize is its own field and is not derived from the list, so it can
     * differ from the list's size.
     */
    public static class DataBean {

        private int totalSize;
        private List<InvoiceRecordListBean> InvoiceRecordList;

        public int getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing records through it
         * changes this DataBean.
         */
        public List<InvoiceRecordListBean> getInvoiceRecordList() {
            return InvoiceRecordList;
        }

        public void setInvoiceRecordList(List<InvoiceRecordListBean> InvoiceRecordList) {
            this.InvoiceRecordList = InvoiceRecordList;
        }

        /**
         * One invoice record; createTime, updateTime and the status strings are kept exactly as
         * set, with no parsing.
         */
        public static class InvoiceRecordListBean {

            private int sellerId;
            private int actualBalance;
            private String createTime;
            private int id;
            private String invoiceStatus;
            private String orderNum;
            private String email;
            private String invoiceRiseType;
            private int memberId;
            private String invoiceRise;
            /**
             * Typed Object here, while the receipt-details bean declares dutyParagraph as String,
             * so moving a value between the two needs a type check and cast.
             */
            private Object dutyParagraph;
            private String invoiceItemEnum;
            private String invoiceNum;
            private int actualBalance1;
            private String invoiceItem1;
            private String invoiceItem2;
            private int taxBalance2;

            private int actualBalance2;
            private int taxBalance1;
            /**
             * Also Object here but String in the receipt-details bean; getApplicationTime hands
             * back whatever was stored, unconverted.
             */
            private Object applicationTime;
            private int deleted;

            /**
             * Public and without accessors, so it is read and written directly as a field; it is
             * separate from createTime, and nothing copies one into the other.
             */
            public String recordsCreateTime;

            private String updateTime;

            public Object getDutyParagraph() {
                return dutyParagraph;
            }

            public void setDutyParagraph(Object dutyParagraph) {
                this.dutyParagraph = dutyParagraph;
            }

            public int getActualBalance2() {
                return actualBalance2;
            }

            public void setActualBalance2(int actualBalance2) {
                this.actualBalance2 = actualBalance2;
            }

            public int getTaxBalance1() {
                return taxBalance1;
            }

            public void setTaxBalance1(int taxBalance1) {
                this.taxBalance1 = taxBalance1;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }

            public int getTaxBalance2() {
                return taxBalance2;
            }

            public void setTaxBalance2(int taxBalance2) {
                this.taxBalance2 = taxBalance2;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getInvoiceRise() {
                return invoiceRise;
            }

            public void setInvoiceRise(String invoiceRise) {
                this.invoiceRise = invoiceRise;
            }

            public String getInvoiceItemEnum() {
                return invoiceItemEnum;
            }

            public void setInvoiceItemEnum(String invoiceItemEnum) {
                this.invoiceItemEnum = invoiceItemEnum;
            }

            public String getInvoiceNum() {
                return invoiceNum;
            }

            public void setInvoiceNum(String invoiceNum) {
                this.invoiceNum = invoiceNum;
            }

            public int getActualBalance1() {
                return actualBalance1;
            }

            public void setActualBalance1(int actualBalance1) {
                this.actualBalance1 = actualBalance1;
            }

            public String getInvoiceItem1() {
                return invoiceItem1;
            }

            public void setInvoiceItem1(String invoiceItem1) {
                this.invoiceItem1 = invoiceItem1;
            }

            public String getInvoiceItem2() {
                return invoiceItem2;
            }

            public void setInvoiceItem2(String invoiceItem2) {
                this.invoiceItem2 = invoiceItem2;
            }

            public int getDeleted() {
                return deleted;
            }

            public void setDeleted(int deleted) {
                this.deleted = deleted;
            }

            /**
             * Only writer of sellerId; the class has no getter for it, so the value cannot be read
             * back through an accessor.
             */
            public void setsellerId(int sellerId) {
                this.sellerId = sellerId;
            }


            public Object getApplicationTime() {
                return applicationTime;
            }

            public void setApplicationTime(Object applicationTime) {
                this.applicationTime = applicationTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * actualBalance is independent of actualBalance1 and actualBalance2; no accessor sums
             * or compares them.
             */
            public int getActualBalance() {
                return actualBalance;
            }

            public void setActualBalance(int actualBalance) {
                this.actualBalance = actualBalance;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getInvoiceStatus() {
                return invoiceStatus;
            }

            public void setInvoiceStatus(String invoiceStatus) {
                this.invoiceStatus = invoiceStatus;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getInvoiceRiseType() {
                return invoiceRiseType;
            }

            public void setInvoiceRiseType(String invoiceRiseType) {
                this.invoiceRiseType = invoiceRiseType;
            }

            public int getMemberId() {
                return memberId;
            }

            public void setMemberId(int memberId) {
                this.memberId = memberId;
            }
        }
    }
}
