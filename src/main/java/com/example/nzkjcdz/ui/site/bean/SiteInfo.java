/*
 * Station item with mostly string fields taken from the server, plus values computed locally. It
 * implements ClusterItem by returning mLatLng from getPosition and id from getID.
 */
package com.example.nzkjcdz.ui.site.bean;

import com.amap.api.maps.model.LatLng;
import com.example.nzkjcdz.utils.gdamap.ClusterItem;

/**
 * 站点
 */
public class SiteInfo implements ClusterItem {
    public String id;
    public String name;
    /**
     * Latitude and longitude arrive as strings and nothing here turns them into mLatLng.
     * getPosition therefore returns null until a caller sets mLatLng.
     */
    public String latitude;
    public String longitude;
    public String stationAddress;
    public String score;
    public String subsidy;
    public String freeFastCount;
    public String fastTotalCount;
    public String slowFreeCount;
    public String slowTotalCount;
    public String electricPrice;
    public String servicePrice;
    public String hasDiscount;
    public String priceDiff;
    public String openTimeAm;
    public String closeTimeAm;
    public String openTimePm;
    public String closeTimePm;
    public String stationRunType;
    public String stationPic1;
    public boolean izHaveVendingMachine;
    public boolean AppointAble;
    public boolean parkingFlag;
    public boolean isauto;
    //本地计算
    public double distance;
    public String time;
    /**
     * These fraction values are plain doubles assigned outside this class; nothing here computes
     * them.
     */
    public double distanceFraction;
    public double priceFraction;
    public double freeGunFraction;
    public LatLng mLatLng;//地图上的位置

    @Override
    public LatLng getPosition() {
        return mLatLng;
    }

    @Override
    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }
}
