/*
 * Holds the team-coupon list response. code and msg give the status, and each DataBean is one
 * offer or team with its coupon terms, group size and the names of members who joined. promotionId
 * and teamId identify the campaign and the team.
 */
package com.example.nzkjcdz.ui.couponlist.json;

import java.io.Serializable;
import java.util.List;

/**
 * 拼券列表返回
 */
public class JsonCouponList {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String couponType;//券类型 FuWuFei、DianFei、XianJin、ZheKou
        private boolean isAllStation;//是否全站通用
        private int couponValidPeriod;//有效天数
        /**
         * Kept as a String because, by couponType, it holds either a face value or a discount.
         */
        private String couponRate;//面额或折扣
        private int memberCount;//成团人数
        private int missingPeople;//差几人
        private int limitBalance;//满多少可用(分)
        private String teamStatus;//拼券状态
        private int promotionId;//活动id
        private int teamId;//团id
        /**
         * To display it, split the seconds with /3600, %3600/60 and %60; for example 3725 becomes
         * 1 hour, 2 minutes and 5 seconds.
         */
        private int deadline;//剩余秒数
        private List<MemberNamesBean> memberNames;//已参团的人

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

        public int getMemberCount() {
            return memberCount;
        }

        public int getMissingPeople() {
            return missingPeople;
        }

        public int getLimitBalance() {
            return limitBalance;
        }

        public String getTeamStatus() {
            return teamStatus;
        }

        public int getPromotionId() {
            return promotionId;
        }

        public int getTeamId() {
            return teamId;
        }

        public int getDeadline() {
            return deadline;
        }

        public List<MemberNamesBean> getMemberNames() {
            return memberNames;
        }

        /**
         * Serializable, so a list of members can go into a Bundle or Intent with putSerializable;
         * DataBean itself does not implement Serializable.
         */
        public static class MemberNamesBean implements Serializable {
            private String memberName;
            /**
             * A public field without a getter, while the name is read through getMemberName.
             */
            public String icon;//头像

            public String getMemberName() {
                return memberName;
            }
        }
    }
}
