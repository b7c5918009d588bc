/*
 * Reply to a submitted reservation, using the usual code and msg envelope. Its data block gives
 * the appointment's status value and its id.
 */
package com.example.nzkjcdz.ui.site.bean;

/**
 * 提交预约
 */
public class JsonSubmitAppointment {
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
        private int appointStatus;
        /**
         * This id is an int, unlike the String ids used by the vehicle and site beans.
         */
        private int id;

        public int getAppointStatus() {
            return appointStatus;
        }

        public int getId() {
            return id;
        }
    }
}
