/*
 * Holds one charging terminal's detail response: code, flags and message around a DataBean. The
 * DataBean gathers the gun's state and ids, live power, current, voltage, soc and time figures,
 * balances, prices, the discount window and member or seller charging flags.
 */
package com.example.nzkjcdz.ui.site.bean;

import java.util.List;

public class TerminalDetailsInfo {

    public int code;
    public DataBean data;
    public boolean fail;
    public String msg;
    public boolean success;

    public static class DataBean {

        public String abnormalPower;
        public String accBalance;
        public String availableBalance;
        public boolean bespeakMember;
        public String carStopPrice;
        public String chargeTime;
        public boolean count;
        public String current;
        public String currentMode;
        public String discountcount;
        public String discounttimeend;
        public String discounttimestart;
        public String electprice;
        /**
         * failReason is an int; the other numeric-looking values, such as balances and prices, are
         * strings.
         */
        public int failReason;
        public boolean flag;

        public String gunStatus;
        public String gunid;
        public String gunmemberno;
        public String gunicon;
        public boolean isNz;
        public boolean izMemberCharge;
        public boolean izSellerCharge;
        public String memberId;
        public String normalPower;
        /**
         * Boxed Boolean, unlike the other flags, so it can be null; unboxing it in a condition
         * then throws NullPointerException.
         */
        public Boolean parkingFlag;
        public String parkingPriceTimeOutMsg;
        public String pileid;
        public String pileno;
        public String power;
        public String ratedCurrent;
        public String ratedMaxVoltage;
        public String ratedMinVoltage;
        public String ratedPower;
        public String remainTime;
        public String remindingTheAmount;
        public String serviceprice;
        public String soc;
        public String startParkingPriceTimeOutMsg;
        public String startingRestriction;
        public String stationid;

        public String voltage;
        public String gunno;

        /**
         * discount is a list of strings that stays null unless assigned.
         */
        public List<String> discount;
        public String subscriptionPrice;
    }
}
