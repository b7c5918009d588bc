/*
 * Parsed refundListHis reply. data gives the total page count and one page of refund records, each
 * with a cent amount, apply time, audit opinion, serial number, status code, remark and the
 * recharge the refund goes back to. RefundRecordAdpter turns balance and checkStatus into display
 * text.
 */
package com.example.nzkjcdz.ui.refundrecord.bean;

import java.util.List;

/**
 * 退款记录(refundListHis),分页
 */
public class JsonRefundRecordhistory {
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
         * Total pages; once the loaded page number reaches this value, there is no further page to
         * request.
         */
        private int pages;
        /**
         * Stays null unless the reply includes it, so check before handing it to an adapter.
         */
        private List<RecordsBean> records;

        public int getPages() {
            return pages;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private int balance;//退款金额(分)
            private String createTime;//申请时间
            private String auditOpinion;//审核意见
            private String serialNumber;//退款流水号
            private String checkStatus;//0 审核中,1 已退款,2 审核不通过
            private String remark;
            /**
             * Declared as Object, so readers must check its runtime type before treating it as
             * text or as a nested object.
             */
            private Object refundBus;//原路退回的充值

            public int getBalance() {
                return balance;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getAuditOpinion() {
                return auditOpinion;
            }

            public String getSerialNumber() {
                return serialNumber;
            }

            public String getCheckStatus() {
                return checkStatus;
            }

            public String getRemark() {
                return remark;
            }

            public Object getRefundBus() {
                return refundBus;
            }
        }
    }
}
