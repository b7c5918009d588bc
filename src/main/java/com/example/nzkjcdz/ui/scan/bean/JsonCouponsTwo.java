/*
 * Gson target for the end-of-charge bill: a code plus a DataBean with the station, pile, times,
 * energy, amounts and the coupons used. Most fields are private with getters and are filled by
 * reflection. gunno and both CouponBean fields are public instead, and gunno has no getter.
 */
package com.example.nzkjcdz.ui.scan.bean;

import java.util.List;

/**
 * 充电结束后的账单：金额为分
 */
public class JsonCouponsTwo {
    /**
     * The response status; the other beans in this package are checked against 0 for success.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CouponBean> coupon;//本次使用的优惠
        private boolean appointStatus;//是否预约后充电
        private String stationid;
        private String stationname;
        private String pileno;
        public String gunno;
        private String timeS;//开始时间
        private String power;//电量
        private String time;//充电时长
        /**
         * Both amounts are kept as strings, so any arithmetic on them needs parsing first.
         */
        private String actualBalance;//实付
        private String balance;//消费总额

        public List<CouponBean> getCoupon() {
            return coupon;
        }

        public boolean isAppointStatus() {
            return appointStatus;
        }

        public String getStationid() {
            return stationid;
        }

        public String getStationname() {
            return stationname;
        }

        public String getPileno() {
            return pileno;
        }

        public String getTimeS() {
            return timeS;
        }

        public String getPower() {
            return power;
        }

        public String getTime() {
            return time;
        }

        public String getActualBalance() {
            return actualBalance;
        }

        public String getBalance() {
            return balance;
        }

        /**
         * One applied coupon; SelectCouponAdapter draws one row per instance.
         */
        public static class CouponBean {
            public String couponType;//优惠类型
            public String balance;//优惠金额(元)
        }
    }
}
