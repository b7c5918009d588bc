/*
 * Holds a station detail response: a code, success and fail flags and a message around one
 * DataBean. The DataBean's fields carry the station's prices, open hours, charger counts, address,
 * phone, images and flags, mostly as strings, so callers parse any numbers themselves.
 */
package com.example.nzkjcdz.ui.site.bean;

import java.util.ArrayList;

public class SiteDetailInfo {

    public int code;
    public DataBean data;
    public boolean fail;
    public String msg;
    public boolean success;

    public static class DataBean {

        /**
         * Open hours come as two string pairs, amOpenTime with amCloseTime and pmOpenTime with
         * pmCloseTime.
         */
        public String amCloseTime;
        public String amOpenTime;
        public String appointPrice;
        /**
         * count is a boolean flag, not a number.
         */
        public boolean count;
        public String discountcount;
        public String discounttimeend;
        public String discounttimestart;
        public String eletrPrice;
        /**
         * failReason is the one int field in DataBean; the other numeric-looking values are
         * strings.
         */
        public int failReason;
        public String fastFreeCount;
        public String fastTotalCount;
        public String id;
        public String isCollected;
        public String isSelfServiceStation;
        public String lowestParkingPrice;
        public String name;
        public String outstripPrice;
        public boolean parkingFlag;
        public String parkingPrice;
        public String pileTotalCount;
        public String pmCloseTime;
        public String pmOpenTime;
        public String priceDiff;
        public String score;
        public String serviceChargeDiscount;
        public String servicePrice;
        public String serviceUnit;
        public String slowFreeCount;
        public String slowTotalCount;
        public String startingRestriction;
        public String stationAddress;
        public boolean stationAppointStatus;

        /**
         * Both lists stay null unless filled, so check them before iterating.
         */
        public ArrayList<String> PreferentialDescription;
        public ArrayList<String> stationImages;


        public String stationPhone;
        public String stationRunType;
        public String status;
        public String subsidy;
        public String successfulChargingTimes;
        public String x;
        public String y;

    }
}
