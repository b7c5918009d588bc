/*
 * Gson model of the appointment list response: code and msg, then a data wrapper that holds the
 * page count and one page of bills. Fields are filled from JSON keys of the same name, and
 * MyBespeakActivity reads only code, msg, pages and the bill list.
 */
package com.example.nzkjcdz.ui.bespeak.bean;

import java.util.List;

/**
 * 我的预约列表(getAppointBillList)
 */
public class JsonAppointmentList {
    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Compared with the last page loaded to decide whether scrolling should request another
         * page.
         */
        private int pages;//总页数
        private List<DataBean> data;

        public int getPages() {
            return pages;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            /**
             * Public and without a getter, so it is read straight from the field.
             */
            public String stationName;
            private int appointTime;//预约时长(分钟)
            private String createTime;
            private String appointStatus;

            public int getId() {
                return id;
            }

            public int getAppointTime() {
                return appointTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getAppointStatus() {
                return appointStatus;
            }
        }
    }
}
