/*
 * Holds the personal-centre response: a code, a message, and a data object with profile, balance,
 * card, coupon and sign-in fields, plus the member's vehicles. Money fields are strings counted in
 * fen, so "1250" means 12.50. VehiclesBean is Serializable so a vehicle can be put into an Intent
 * extra.
 */
package com.example.nzkjcdz.ui.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心信息
 */
public class PersonInfoTwo {
    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * memberType 2 means fleet member, and izLeaguer separately records whether the member
         * belongs to a fleet.
         */
        public int memberType;//会员类型，2 为车队会员
        public boolean izLeaguer;//是否车队成员
        public String ecardIndex;//E卡页面地址
        public String ecardUrl;
        public boolean isECard;
        public String telephone;
        public String name;//京东 pin，如 "昵称(pin)"
        public String consumeIntegral;//积分
        public String icon;//头像
        /**
         * level is kept as a string holding "1" to "5".
         */
        public String level;//会员等级 1-5
        public String leaguerPhone;//车队成员手机号
        public String accountBalance;//余额(分)
        public String electricCardsMoney;//电卡余额(分)
        public int electricCardsNumber;//电卡张数
        public int couponList;//优惠券张数
        public boolean signIn;//今日已签到
        public boolean hasInvoice;//有可开发票
        public List<VehiclesBean> vehicles;//会员的车辆
    }

    /**
     * 会员的一辆车(修改车辆时随 Intent 传递)
     */
    public static class VehiclesBean implements Serializable {
        /**
         * Every field is a string, including ids, mileage and productionTime, which is a
         * millisecond timestamp.
         */
        public String id;
        public String brandId;
        public String brandName;
        public String carTypeId;
        public String carTypeName;
        public String plateNo;
        public String mileage;//续航里程
        public String productionTime;//生产日期，毫秒时间戳
        public String member;

        public void setMember(String member) {
            this.member = member;
        }

        /**
         * The capitalisation differs from the field name, but this setter writes plateNo.
         */
        public void setPlateno(String plateNo) {
            this.plateNo = plateNo;
        }

        public void setCarTypeId(String carTypeId) {
            this.carTypeId = carTypeId;
        }
    }
}
