/*
 * Parsed refundList reply. data splits the account into a refundable and a non-refundable total in
 * cents, each backed by its own page of recharge records and a page count for loading more.
 * Refundable records give how much of each recharge can still be returned. Non-refundable records
 * give the amount originally recharged. Both lists stay null unless the reply fills them.
 */
package com.example.nzkjcdz.ui.refund.bean;

import java.util.List;

/**
 * 退款列表(refundList):可退款与不可退款金额(分)及各自的充值记录
 */
public class JosnRefund {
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
         * An int in cents, like the non-refundable total, so 12345 means 123.45 yuan; divide by
         * 100.0 before formatting to keep the fraction.
         */
        private int refundableAmount;//可退款金额
        private int nonRefundableAmount;//不可退款金额
        /**
         * Total pages of refundable records; paging stops once the loaded page number reaches it.
         * The next field does the same for non-refundable records.
         */
        private int refundListPageSize;//可退款记录页数
        private int notRefundListPageSize;//不可退款记录页数
        private List<RechargeListsBean> rechargeLists;
        private List<NotRefundListBean> notRefundList;

        public int getRefundableAmount() {
            return refundableAmount;
        }

        public int getNonRefundableAmount() {
            return nonRefundableAmount;
        }

        public int getRefundListPageSize() {
            return refundListPageSize;
        }

        public int getNotRefundListPageSize() {
            return notRefundListPageSize;
        }

        public List<RechargeListsBean> getRechargeLists() {
            return rechargeLists;
        }

        public List<NotRefundListBean> getNotRefundList() {
            return notRefundList;
        }

        /**
         * 可退款的一笔充值
         */
        public static class RechargeListsBean {
            private String time;
            /**
             * The part of this recharge that can still be refunded, in cents, not the original
             * amount; NotRefundListBean reports the original amount as balance instead.
             */
            private int canRefund;//可退金额(分)
            private int rechargeType;//5 后台充值
            /**
             * Public with no getter, read directly; it stays null when the recharge had no
             * promotion in the reply.
             */
            public String offerRuleName;//充值活动

            public String getTime() {
                return time;
            }

            public int getCanRefund() {
                return canRefund;
            }

            public int getRechargeType() {
                return rechargeType;
            }
        }

        /**
         * 不可退款的一笔充值
         */
        public static class NotRefundListBean {
            private String time;
            private int balance;//充值金额(分)
            private int rechargeType;//5 后台充值
            public String offerRuleName;//充值活动

            public String getTime() {
                return time;
            }

            public int getBalance() {
                return balance;
            }

            public int getRechargeType() {
                return rechargeType;
            }
        }
    }
}
