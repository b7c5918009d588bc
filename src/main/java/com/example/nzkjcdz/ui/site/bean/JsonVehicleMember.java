/*
 * Member vehicle reply: code plus a list with one entry per plate. Each entry holds an id, the
 * plate number, an approval status string and a public authentication flag. msg is parsed but has
 * no getter.
 */
package com.example.nzkjcdz.ui.site.bean;

import java.util.List;

/**
 * 会员绑定的车辆(车牌)列表
 */
public class JsonVehicleMember {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String plateNo;
        private String approvalStatus;//认证状态，Pass 为已认证
        public boolean authentication;//true 为默认(充电使用)车辆

        public String getId() {
            return id;
        }

        public String getPlateNo() {
            return plateNo;
        }

        public String getApprovalStatus() {
            return approvalStatus;
        }
    }
}
