/*
 * Order reply wrapping code, msg and a data block whose single string, busId, names the charging
 * session that callers use afterwards.
 */
package com.example.nzkjcdz.ui.site.bean;

/**
 * 下单开启充电：返回充电流水号 busId
 */
public class JsonqueryEcardConsumeDetail {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String busId;

        public String getBusId() {
            return busId;
        }
    }
}
