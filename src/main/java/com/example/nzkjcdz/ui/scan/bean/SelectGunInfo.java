/*
 * Gson target for a pile's free guns. Each Spilelist entry's gunno feeds SelectAccountAdapter,
 * which turns it into a gun letter.
 */
package com.example.nzkjcdz.ui.scan.bean;

import java.util.List;

/**
 * 充电桩的空闲枪列表
 */
public class SelectGunInfo {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String stationname;
        public List<Spilelist> Spilelist;
    }

    public static class Spilelist {
        public String pileid;
        public String gunno;
    }
}
