/*
 * Parsed order-detail reply. data carries the station, gun, start and end times, energy and a
 * money breakdown, plus an optional list of per-stage charges. Amounts are stored as strings as
 * they arrive, and the ones in cents need parsing and dividing by 100 before they are shown in
 * yuan. The stage list has no initializer, so it stays null unless the reply fills it, and callers
 * should check it before iterating.
 */
package com.example.nzkjcdz.ui.record.bean;

import java.util.List;

/**
 * 订单详情返回
 */
public class JsonCouponDetail {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * All fields except cashCoupon are private and read through getters; cashCoupon is public with
     * no getter and is read directly.
     */
    public static class DataBean {
        public String cashCoupon;//现金券抵扣（分）
        private String actualBalance;//实付金额（分）
        private String inFactService;//实收服务费（分）
        private String orderid;//订单号
        /**
         * Held as an int here, while OrderDetalInfo keeps the same name as a String, so values
         * cannot move between the two without converting.
         */
        private int billBusTypeEnum;//充电方式
        private String stationname;
        private String gunno;//枪号 0..25
        private String address;
        private String power;//电量
        private String time;//充电时长
        private String balance;//消费金额（分）
        private String timeS;//开始时间
        private String timeE;//结束时间
        private String powerBalance;//电费（分）
        private String serviceBalance;//服务费（分）
        private String discount;//折扣
        private String serviceDeduction;//服务费抵扣
        private String serviceDiscountBenff;//服务费优惠
        /**
         * An int code, unlike the string fields around it; OrderDetalInfo stores it as a String.
         */
        private int preferentialType;//优惠类型
        private String chargingMode;//计费方式
        /**
         * One entry per stage of a staged bill, with times, energy and a cent amount.
         */
        private List<ChargingStageBean> chargingStage;//分阶段计费明细

        public String getActualBalance() {
            return actualBalance;
        }

        public String getInFactService() {
            return inFactService;
        }

        public String getOrderid() {
            return orderid;
        }

        public int getBillBusTypeEnum() {
            return billBusTypeEnum;
        }

        public String getStationname() {
            return stationname;
        }

        public String getGunno() {
            return gunno;
        }

        public String getAddress() {
            return address;
        }

        public String getPower() {
            return power;
        }

        public String getTime() {
            return time;
        }

        public String getBalance() {
            return balance;
        }

        public String getTimeS() {
            return timeS;
        }

        public String getTimeE() {
            return timeE;
        }

        public String getPowerBalance() {
            return powerBalance;
        }

        public String getServiceBalance() {
            return serviceBalance;
        }

        public String getDiscount() {
            return discount;
        }

        public String getServiceDeduction() {
            return serviceDeduction;
        }

        public String getServiceDiscountBenff() {
            return serviceDiscountBenff;
        }

        public int getPreferentialType() {
            return preferentialType;
        }

        public String getChargingMode() {
            return chargingMode;
        }

        public List<ChargingStageBean> getChargingStage() {
            return chargingStage;
        }

        /**
         * One stage of a staged bill. Its balance is in cents, so "1250" is shown as 12.50 yuan
         * once parsed and divided by 100.
         */
        public static class ChargingStageBean {
            private String timeS;
            private String timeE;
            private String power;//电量
            private String balance;//金额（分）

            public String getTimeS() {
                return timeS;
            }

            public String getTimeE() {
                return timeE;
            }

            public String getPower() {
                return power;
            }

            public String getBalance() {
                return balance;
            }
        }
    }
}
