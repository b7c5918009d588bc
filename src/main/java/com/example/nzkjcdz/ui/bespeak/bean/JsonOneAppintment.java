/*
 * Gson model of the single appointment bill response. BespeakDetailsActivity checks code, shows
 * msg, and renders data.appointBillDto with its station, length, cost, status and remaining
 * seconds.
 */
package com.example.nzkjcdz.ui.bespeak.bean;

/**
 * 预约单详情(getAppointBill)
 */
public class JsonOneAppintment {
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
        private boolean dataPresence;//是否有预约单
        private AppointBillDtoBean appointBillDto;

        public boolean isDataPresence() {
            return dataPresence;
        }

        public AppointBillDtoBean getAppointBillDto() {
            return appointBillDto;
        }

        public static class AppointBillDtoBean {
            private int id;
            private String stationName;
            private String stationAddress;
            private int appointTime;//预约时长(分钟)
            /**
             * Shown with two decimals and the yuan sign, so 5.5 becomes 5.50元.
             */
            private double waitCost;//预约费用(元)
            /**
             * show compares this string exactly: JinXingZhong starts the countdown, YiWanCheng,
             * YiQuXiao and ChaoShi map to their labels, and any other value shows the
             * unknown-state text.
             */
            private String appointStatus;//JinXingZhong 进行中
            /**
             * Multiplied by 1000 to get the countdown length in milliseconds, so 600 gives a
             * ten-minute countdown.
             */
            private int appointDuration;//剩余时间(秒)

            public int getId() {
                return id;
            }

            public String getStationName() {
                return stationName;
            }

            public String getStationAddress() {
                return stationAddress;
            }

            public int getAppointTime() {
                return appointTime;
            }

            public double getWaitCost() {
                return waitCost;
            }

            public String getAppointStatus() {
                return appointStatus;
            }

            public int getAppointDuration() {
                return appointDuration;
            }
        }
    }
}
