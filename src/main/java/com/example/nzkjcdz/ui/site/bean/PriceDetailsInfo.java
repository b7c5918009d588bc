/*
 * Electricity price reply grouped by pile. Each pile entry lists its time-of-use stages as a start
 * time and a price string.
 */
package com.example.nzkjcdz.ui.site.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 电费详情：各桩的分时电价
 */
public class PriceDetailsInfo {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        /**
         * SerializedName binds the capitalised JSON key Pilelist to this field explicitly.
         */
        @SerializedName("Pilelist")
        public List<PilelistBean> Pilelist;

        public static class PilelistBean {
            public String pileNo;
            public List<ChargingStageBean> chargingStage;

            public static class ChargingStageBean {
                public String time;//HH:mm
                public String powerprice;//电费,服务费
            }
        }
    }
}
