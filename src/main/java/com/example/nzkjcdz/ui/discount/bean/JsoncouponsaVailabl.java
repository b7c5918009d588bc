/*
 * Lists the coupons and promotions usable at a station. discountType tells the two apart and
 * eventId identifies each entry. Face value, usage condition and validity are Strings, and
 * isDefault marks the entry to preselect.
 */
package com.example.nzkjcdz.ui.discount.bean;

import java.util.List;

/**
 * 站点可用的优惠券和优惠活动
 */
public class JsoncouponsaVailabl {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int eventId;
        private String discountType;//coupon 为优惠券，其他为优惠活动
        private String couponType;
        private String promotionType;
        private String balance;//面值
        private String limitBalance;//使用条件
        private String limitTime;//有效期
        private boolean isDefault;//默认选中

        public int getEventId() {
            return eventId;
        }

        public String getDiscountType() {
            return discountType;
        }

        public String getCouponType() {
            return couponType;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public String getBalance() {
            return balance;
        }

        public String getLimitBalance() {
            return limitBalance;
        }

        public String getLimitTime() {
            return limitTime;
        }

        public boolean isIsDefault() {
            return isDefault;
        }

        /**
         * The only setter in the class, so a screen can move the default choice between entries
         * after the response has been read.
         */
        public void setIsDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }
    }
}
