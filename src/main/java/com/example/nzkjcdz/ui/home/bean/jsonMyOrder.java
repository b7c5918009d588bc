/*
 * Holds the paged order list response. The outer data gives the page count, the invoice settings
 * and that page's orders. Each order has amounts in fen as ints, so 1250 means 12.50, plus flags
 * read from the response. It also has two flags the screen sets itself: order, which switches it
 * into invoicing mode, and check, which marks it as selected. Only those two have setters, so the
 * other values stay as parsed.
 */
package com.example.nzkjcdz.ui.home.bean;

import java.util.List;

/**
 * 我的订单返回
 */
public class jsonMyOrder {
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
         * Total page count, which tells whether more pages can be requested.
         */
        private int pages;//总页数
        private InfoBean info;//开票信息
        private List<DataBean> data;

        public int getPages() {
            return pages;
        }

        public InfoBean getInfo() {
            return info;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class InfoBean {
            /**
             * Minimum amount for an invoice, stored as a string of fen, so "10000" means 100.00.
             */
            public String minAmount;//最低开票金额（分）
            public boolean enabledState;//是否开票
            public String invoiceContent;//开票内容
        }

        /**
         * One order row. busId is the order number and id is the bill id.
         */
        public static class DataBean {
            private String busId;//订单号
            private int id;//账单id
            private int actualMoney;//实付金额（分）
            private int accountBalance;//账户余额（分）
            private String stationName;
            private String time;
            private boolean league;//是否车队会员
            private boolean useLeagueAccount;//是否使用车队账户
            private boolean invoice;//是否已开票
            /**
             * Public with no getter, and true when a parking reduction applies.
             */
            public boolean showStatus;//是否有停车减免
            private boolean order;//开票模式
            private boolean check;//是否选中

            public String getBusId() {
                return busId;
            }

            public int getId() {
                return id;
            }

            public int getActualMoney() {
                return actualMoney;
            }

            public int getAccountBalance() {
                return accountBalance;
            }

            public String getStationName() {
                return stationName;
            }

            public String getTime() {
                return time;
            }

            public boolean isLeague() {
                return league;
            }

            public boolean isUseLeagueAccount() {
                return useLeagueAccount;
            }

            public boolean isInvoice() {
                return invoice;
            }

            /**
             * Named getOrder rather than isOrder, and it returns the invoicing-mode flag.
             */
            public boolean getOrder() {
                return order;
            }

            public void setOrder(boolean order) {
                this.order = order;
            }

            /**
             * Returns the selection flag, which only setCheck changes after parsing.
             */
            public boolean getisCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
