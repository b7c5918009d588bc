/*
 * Wraps one page of the vehicle list: a status code and message, the total page count, and the
 * page's records with brand, type, class and approval state.
 */
package com.example.nzkjcdz.ui.personal.bean;

import java.util.List;

/**
 * 认证车辆列表，分页(selectVehiclePage)
 */
public class JsonCarList {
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
        private int pages;//总页数
        private List<RecordsBean> records;

        public int getPages() {
            return pages;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * vehicleClass and approvalStatus are public and read directly, while the brand and type
         * names are read only through getters.
         */
        public static class RecordsBean {
            public String vehicleClass;//JdExpress, JdInternalStaff, Logistics, Other
            public String approvalStatus;//Pass, NoPass, Pending
            private String brandName;
            private String carTypeName;

            public String getBrandName() {
                return brandName;
            }

            public String getCarTypeName() {
                return carTypeName;
            }
        }
    }
}
