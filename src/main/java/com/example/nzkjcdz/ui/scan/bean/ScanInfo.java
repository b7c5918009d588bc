/*
 * Gson result of looking up a pile by scanned or typed number, holding its id, pile and gun
 * numbers, and flags for gun choice and the balance warning.
 */
package com.example.nzkjcdz.ui.scan.bean;

/**
 * 扫码(输入桩号)查询充电桩的结果
 */
public class ScanInfo {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public boolean flag;//是否已确定枪号
        public String msg;//余额提示，不为空时先提示充值
        public int pileId;
        public String pileNo;
        public String gunNo;
    }
}
