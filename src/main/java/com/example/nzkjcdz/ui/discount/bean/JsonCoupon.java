/*
 * Gson target for the coupon list response, mapped field by field with no custom adapters. A
 * top-level status code and message sit beside a data object that wraps the list of coupon
 * entries. NovalidFragment reads code 0 as success and 99999 as a forced logout. On success it
 * walks data.couponData to fill its list. Fields are matched to JSON keys by their exact Java
 * names, so renaming a field, even to fix its spelling, stops that key from being read.
 */
package com.example.nzkjcdz.ui.discount.bean;

import java.util.List;

public class JsonCoupon {

    /**
     * Result code checked by the fragments: 0 takes the data path, 99999 clears the user session,
     * and any other value has msg shown to the user.
     */
    private int code;
    private String msg;
    /**
     * Left null when the JSON has no data key, which is why getDataTwo checks it before reaching
     * the list.
     */
    private DataBean data;
    /**
     * Set only if the response carries these keys; the fragments shown decide by code, never by
     * these flags.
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

    public static class DataBean {
        /**
         * May arrive null or empty; NovalidFragment shows its empty message in both cases.
         */
        private List<CouponDataBean> couponData;

        public List<CouponDataBean> getCouponData() {
            return couponData;
        }

        public void setCouponData(List<CouponDataBean> couponData) {
            this.couponData = couponData;
        }

        /**
         * One coupon entry as sent by the server; some fields have accessors and some are public
         * with none, and Gson fills both kinds the same way.
         */
        public static class CouponDataBean {
            /**
             * Public with no getter or setter; Gson writes public and private fields alike by
             * reflection.
             */
            public String status;
            private String activityName;
            /**
             * Spelled as the JSON key is spelled; Gson maps by field name, so this name must not
             * change.
             */
            private int couponBalace;
            private String couponNo;
            private String couponStatusEnum;// 券状态
            public String time;
            private String couponTypeEnum;// 券类型
            /**
             * Same name-matching rule as couponBalace: the key must read limiBalance exactly.
             */
            private int limiBalance;
            /**
             * Start and end dates are kept as the raw strings sent, with no parsing or time-zone
             * handling here.
             */
            private String startDate;
            private String endDate;
            private String useRangeEnum;// 可用范围

            public String getCouponStatusEnum() {
                return couponStatusEnum;
            }

            public void setCouponStatusEnum(String couponStatusEnum) {
                this.couponStatusEnum = couponStatusEnum;
            }

            public String getUseRangeEnum() {
                return useRangeEnum;
            }

            public void setUseRangeEnum(String useRangeEnum) {
                this.useRangeEnum = useRangeEnum;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            /**
             * Capital A matches the JSON key; a lower-case field name would stay null after
             * parsing.
             */
            private String AvailableSiteName;//可用站点

            public String getAvailableSiteName() {
                return AvailableSiteName;
            }

            public void setAvailableSiteName(String availableSiteName) {
                AvailableSiteName = availableSiteName;
            }
            public String getCouponTypeEnum() {
                return couponTypeEnum;
            }

            public void setCouponTypeEnum(String couponTypeEnum) {
                this.couponTypeEnum = couponTypeEnum;
            }
            /**
             * Rate kept as a string, so any numeric use needs parsing by the caller.
             */
            public String couponRate;//	折扣率
            public int totalpeople;//已领取总人数
            public int people;

            public String getActivityName() {
                return activityName;
            }

            public void setActivityName(String activityName) {
                this.activityName = activityName;
            }

            public int getLimiBalance() {
                return limiBalance;
            }

            public void setLimiBalance(int limiBalance) {
                this.limiBalance = limiBalance;
            }

            public String getCouponNo() {
                return couponNo;
            }

            public void setCouponNo(String couponNo) {
                this.couponNo = couponNo;
            }

            public int getCouponBalace() {
                return couponBalace;
            }

            public void setCouponBalace(int couponBalace) {
                this.couponBalace = couponBalace;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }
        }
    }
}
