/*
 * Gson target for one page of the coupon list reply. A code of 0 means the page is usable, and
 * data then holds the paging counters, the integral figure shown at the top, and one record per
 * exchangeable coupon. The fragment reads only code, msg, data.records, data.pages and
 * data.consumeIntegral.
 */
package com.example.nzkjcdz.ui.integralexchangecoupon.bean;

import java.util.List;

 public class JsonIntegrl {

    public int code;
    public String msg;
    public boolean fail;
    public boolean success;
    public DataBean data;

    public static class DataBean {

        public int total;
        public int size;
        public int current;
        public int pages;
        /**
         * Shown as-is in the header text view and replaced on every successful non-empty page.
         */
        public String consumeIntegral;
        public List<RecordsBean> records;
        public List<?> orders;
        public boolean searchCount;
        public boolean hitCount;

        public static class RecordsBean {

            /**
             * Sent back as couponDetailId when the user exchanges this coupon.
             */
            public int id;
            public String type;
            /**
             * Shown in the popup when the user taps the station entry of a row.
             */
            public String stationNames;
            public String stationType;
            public int balance;
            public boolean oldMember;
            public int count;
            public int couponRate;
            public int effectiveDays;
            public int limitBalance;
            public int deleted;
            public int activityId;
            public Object promotionId;
            public int costIntegral;
            public String createTime;
            public Object updateTime;
        }
    }
}
