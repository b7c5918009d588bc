/*
 * Flat order detail using the same field names as JsonCouponDetail.DataBean, except that every
 * value is a public String, including the charging and discount type codes. Its stages use
 * ChargingStagePowerInfo, which declares no fields.
 */
package com.example.nzkjcdz.ui.record.bean;

import java.util.List;

/**
 * 订单详情（HttpSocket）
 */
public class OrderDetalInfo {
    public String cashCoupon;
    public String actualBalance;
    public String inFactService;
    public String orderid;
    public String billBusTypeEnum;
    public String stationname;
    public String gunno;
    public String address;
    public String power;
    public String time;
    public String balance;
    public String timeS;
    public String timeE;
    public String powerBalance;
    public String serviceBalance;
    public String discount;
    public String serviceDeduction;
    public String serviceDiscountBenff;
    public String preferentialType;
    public String chargingMode;
    public List<ChargingStagePowerInfo> chargingStage;
}
