/*
 * Holds the statistics reply; ReportStatisticsDetailsFragment treats failReason 0 as success and
 * picks out the entry whose sellerAccount matches the chosen merchant.
 */
package com.example.nzkjcdz.ui.personal.bean;

import java.util.ArrayList;

/**
 * 商家统计(HttpSocket queryAllSellerInfo)：各商家在所选周期内的充电单数、电量和金额
 */
public class BusinessStatisticsInfo {
    public int failReason;
    public ArrayList<SellerinfosList> sellerinfosList;

    public static class SellerinfosList {
        public String sellerAccount;//商家账号
        public String sellerName;//商家名称
        public int billCount;//充电单数
        public String power;//充电电量(度)
        public int money;//充电金额(分)
    }
}
