/*
 * Price details for one gun, built from public fields only. data names the pile and gun, the
 * owning operator, the reservation fee and the gun status, and holds lists of time-of-use charging
 * stages and parking rate rows.
 */
package com.example.nzkjcdz.ui.site.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一把枪的收费详情
 */
public class PriceDetailsGunInfo {
    public int code;
    public DataBean data;

    public static class DataBean {
        public String ascription;//归属运营商
        public ArrayList<ChargingStage> chargingStage;//分时电价
        public List<ParkingRateInfo> parkingRateInfo;//停车收费
        public String pileno;
        public String gunno;
        /**
         * The fee is held as a String, so callers must parse it before any arithmetic.
         */
        public String reservationcost;//预约费(分/次)
        public String gunStatus;
    }

    public static class ChargingStage {
        public String time;//开始时间，如 08:00
        public String electricPrice;//电费(元/度)
        public String servicePrice;//服务费(元/度)
    }

    public static class ParkingRateInfo {
        public String time;
        public String price;
    }
}
