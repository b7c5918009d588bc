/*
 * Recharge record passed to the refund page; the outer class only serves as a namespace for the
 * nested type.
 */
package com.example.nzkjcdz.ui.refund.bean;

import java.io.Serializable;

/**
 * 充值记录(退款页传入的一条)
 */
public class JsonRefund {

    /**
     * Serializable so a whole record can travel in an Intent or Bundle extra; any field added
     * later must also be serializable, or writing the extra fails.
     */
    public static class RechargeListsBean implements Serializable {
        private int id;
        private String accounNumber;//充值账号
        /**
         * canRefund, refunded and balance are all ints in cents, so each needs dividing by 100.0
         * for display in yuan.
         */
        private int canRefund;//可退金额(分)
        private int refunded;//已退金额(分)
        private int balance;//充值金额(分)
        private String serialNumber;
        private String auditopinion;
        private String rechargeTypeEnum;
        private String rechargeTime;

        public int getId() {
            return id;
        }

        public String getAccounNumber() {
            return accounNumber;
        }

        public int getCanRefund() {
            return canRefund;
        }

        public int getRefunded() {
            return refunded;
        }

        public int getBalance() {
            return balance;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getAuditopinion() {
            return auditopinion;
        }

        public String getRechargeTypeEnum() {
            return rechargeTypeEnum;
        }

        public String getRechargeTime() {
            return rechargeTime;
        }
    }
}
