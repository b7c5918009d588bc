/*
 * Holds the detail reply for one receipt as plain data: the same status envelope as the history
 * list (code, msg, success, fail) around a DataBean describing a single invoice record and the
 * bills linked to it through invoiceRecordForBills and billIds. Each accessor reads or writes one
 * field with no conversion or validation, so unset ints read 0, booleans false and references
 * null. Its field types differ from the history list's record bean for dutyParagraph,
 * applicationTime and updateTime, so the two beans are not interchangeable.
 */
package com.example.nzkjcdz.ui.invoicebillhistory.bean;

import java.util.List;

public class jsonReceiptDetails {

    /**
     * Reply status; it reads 0 both when unset and when 0 was set explicitly.
     */
    private int code;
    private String msg;
    private DataBean data;
    /**
     * An independent boolean; nothing ties it to fail, so the two flags can disagree.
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

    public boolean isFail() {
        return fail;
    }

    public void setFail(boolean fail) {
        this.fail = fail;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * A single record payload; unlike the list reply it holds one object rather than a list with a
     * totalSize.
     */
    public static class DataBean {

        /**
         * The amount fields (actualBalance, actualBalance1/2, taxBalance1/2) are separate ints; no
         * accessor derives one from another or checks their sum.
         */
        private int actualBalance2;
        /**
         * telephone and memberName are typed Object, so their getters return whatever was stored,
         * and callers must check the runtime type before using them as text.
         */
        private Object telephone;
        private String applicationTime;
        private int actualBalance;
        private String createTime;
        private int id;
        private String invoiceStatus;
        private String email;
        private int deleted;
        private String invoiceRiseType;
        private int memberId;
        private String dutyParagraph;
        /**
         * updateTime is a List of Integers here, not a String like createTime and applicationTime;
         * getUpdateTime returns that list itself, so edits to it change this bean.
         */
        private List<Integer> updateTime;
        private Object memberName;
        private String invoiceItemEnum;
        private String invoiceNum;
        private int actualBalance1;
        /**
         * chargingNum is stored on its own and is not computed from billIds or
         * invoiceRecordForBills, so it can disagree with their sizes.
         */
        private int chargingNum;
        private String invoiceItem1;
        private String invoiceItem2;
        private int taxBalance1;
        private String invoiceRise;
        private String orderNum;
        private int taxBalance2;

        /**
         * Link rows pairing a bill with this invoice record; billIds carries bare bill ids
         * alongside them, and nothing here keeps the two lists aligned.
         */
        private List<InvoiceRecordForBillsBean> invoiceRecordForBills;
        private List<Integer> billIds;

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

        public Object getMemberName() {
            return memberName;
        }

        public void setMemberName(Object memberName) {
            this.memberName = memberName;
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

        public String getInvoiceRise() {
            return invoiceRise;
        }

        public void setInvoiceRise(String invoiceRise) {
            this.invoiceRise = invoiceRise;
        }

        public int getActualBalance1() {
            return actualBalance1;
        }

        public void setActualBalance1(int actualBalance1) {
            this.actualBalance1 = actualBalance1;
        }

        public int getChargingNum() {
            return chargingNum;
        }

        public void setChargingNum(int chargingNum) {
            this.chargingNum = chargingNum;
        }

        /**
         * Only writer of sellerId, which is declared below it; field order does not matter to
         * Java, and no getter exists, so the value cannot be read back through an accessor.
         */
        public void setsellerId(int sellerId) {
            this.sellerId = sellerId;
        }

        private int sellerId;

        public String getApplicationTime() {
            return applicationTime;
        }

        public void setApplicationTime(String applicationTime) {
            this.applicationTime = applicationTime;
        }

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

        public String getDutyParagraph() {
            return dutyParagraph;
        }

        public void setDutyParagraph(String dutyParagraph) {
            this.dutyParagraph = dutyParagraph;
        }

        public Object getTelephone() {
            return telephone;
        }

        public void setTelephone(Object telephone) {
            this.telephone = telephone;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getInvoiceStatus() {
            return invoiceStatus;
        }

        public void setInvoiceStatus(String invoiceStatus) {
            this.invoiceStatus = invoiceStatus;
        }

        /**
         * Returns the stored list without copying; it stays null until setInvoiceRecordForBills
         * runs.
         */
        public List<InvoiceRecordForBillsBean> getInvoiceRecordForBills() {
            return invoiceRecordForBills;
        }

        public void setInvoiceRecordForBills(List<InvoiceRecordForBillsBean> invoiceRecordForBills) {
            this.invoiceRecordForBills = invoiceRecordForBills;
        }

        /**
         * Returns the same reference that was set, so a caller changing this list changes the
         * bean's bill ids.
         */
        public List<Integer> getBillIds() {
            return billIds;
        }

        public void setBillIds(List<Integer> billIds) {
            this.billIds = billIds;
        }

        public List<Integer> getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(List<Integer> updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * One link row; billId and id are ints that default to 0, while invoiceRecordId is Object.
         */
        public static class InvoiceRecordForBillsBean {
            /**
             * billId : 27
             * id : 1170
             * invoiceRecordId : 652
             */

            private int billId;
            private int id;
            /**
             * Declared Object rather than int, so getInvoiceRecordId may return null or any stored
             * type; compare or cast only after checking it.
             */
            private Object invoiceRecordId;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getInvoiceRecordId() {
                return invoiceRecordId;
            }

            public void setInvoiceRecordId(Object invoiceRecordId) {
                this.invoiceRecordId = invoiceRecordId;
            }

            public int getBillId() {
                return billId;
            }

            public void setBillId(int billId) {
                this.billId = billId;
            }
        }
    }
}
