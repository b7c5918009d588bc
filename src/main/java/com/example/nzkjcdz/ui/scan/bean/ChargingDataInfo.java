/*
 * Holds a charging-status result: a status envelope with a code, a message, and success and fail
 * flags, plus a nested DataBean of charging details.
 */
package com.example.nzkjcdz.ui.scan.bean;

public class ChargingDataInfo {

    public DataBean data;
    public String msg;
    public int code;

    public boolean success;
    public boolean fail;

    /**
     * Every detail is a String, including numeric-looking values such as soc, voltage, cost and
     * price, so callers must parse them before doing arithmetic.
     */
    public static class DataBean {

        public String msg;
        public String chargingStatus;
        public String soc;
        public String chargingTime;
        public String templist;
        public String powerinfo;
        public String ivoltage;
        public String gunNo;
        public String busType;
        public String pileNo;
        public String currentMode;
        public String chargeModeType;
        public String stationadss;
        public String cost;
        public String serviceCost;
        public String stationName;
        public String businessFlowNo;
        public String pileName;
        public String appointCost;
        public String plateno;
        public String remainingtime;
        public String voltage;
        public String gunName;
        public String datelist;
        public String memberNo;
        public String carCost;
        public String price;
    }
}
