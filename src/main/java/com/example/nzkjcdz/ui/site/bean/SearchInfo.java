/*
 * Search hit that is Serializable, so it can travel in an Intent or Bundle. It holds a name, type,
 * id, morning and afternoon hours, distance and coordinates.
 */
package com.example.nzkjcdz.ui.site.bean;

import java.io.Serializable;

/**
 * 搜索结果
 */
public class SearchInfo implements Serializable {
    public String name;
    public int type;//2 站点
    public String id;
    public String amOpenTime;
    public String amCloseTime;
    public String pmOpenTime;
    public String pmCloseTime;
    public String distance;
    public boolean izHaveVendingMachine;//是否有售货机
    public double x;//纬度
    public double y;//经度
}
