/*
 * Holds the nearby stations for the map as SiteInfo items, with a read-only status code and
 * message.
 */
package com.example.nzkjcdz.ui.site.bean;

import java.util.List;

/**
 * 地图附近的站点
 */
public class JsonAllAmap {
    private int code;
    private String msg;
    public List<SiteInfo> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
