/*
 * Container whose only member is DataBean. DataBean repeats the coupon terms of
 * JsonCouponList.DataBean: type, station scope, valid days, rate, spending threshold and group
 * size. It has no team state.
 */
package com.example.nzkjcdz.ui.couponlist.json;

/**
 * 拼券活动
 */
public class JsonCouponActivity {

    public static class DataBean {
        private String couponType;
        private boolean isAllStation;
        private int couponValidPeriod;
        private String couponRate;
        /**
         * Spending threshold, typed int like limitBalance in JsonCouponList.DataBean.
         */
        private int limitBalance;
        private int memberCount;

        public String getCouponType() {
            return couponType;
        }

        public boolean isIsAllStation() {
            return isAllStation;
        }

        public int getCouponValidPeriod() {
            return couponValidPeriod;
        }

        public String getCouponRate() {
            return couponRate;
        }

        public int getLimitBalance() {
            return limitBalance;
        }

        public int getMemberCount() {
            return memberCount;
        }
    }
}
