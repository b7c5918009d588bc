/*
 * Holds the response listing the orders in an electronic invoice: a code, a message and a list of
 * DataBean entries, each with order number, bill id, station name, time and paid amount in cents.
 */
package com.example.nzkjcdz.ui.invoicebillhistory.bean;

import java.util.List;

/**
 * 电子发票包含的订单返回
 */
public class JsonElectronicbillingdetails {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String busId;//订单号
        private int id;//账单id
        private String stationName;
        private String time;
        /**
         * InvoicehistoryOrderAdapter divides this by 100.0 to show yuan.
         */
        private int actualMoney;//实付金额（分）

        public String getBusId() {
            return busId;
        }

        public int getId() {
            return id;
        }

        public String getStationName() {
            return stationName;
        }

        public String getTime() {
            return time;
        }

        public int getActualMoney() {
            return actualMoney;
        }
    }
}
