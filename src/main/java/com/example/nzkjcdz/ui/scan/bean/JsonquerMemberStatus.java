/*
 * Gson target for a member's charge status. When chargeStatus is Charging, billList holds the
 * busId, pile number and gun number of each running order.
 */
package com.example.nzkjcdz.ui.scan.bean;

import java.util.List;

/**
 * 会员状态：Free 空闲，Charging 充电中(billList 为充电中的订单)，Offline 离线
 */
public class JsonquerMemberStatus {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String chargeStatus;
        public List<BillRunBindInfoS> billList;

        public static class BillRunBindInfoS {
            public String busId;
            public String pileNo;
            public String gunNo;
        }
    }
}
