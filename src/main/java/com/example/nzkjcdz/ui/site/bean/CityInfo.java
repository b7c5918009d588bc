/*
 * Wraps a city list response: code, success and fail flags, message, and a data list of Areas
 * rather than the nested DataBean.
 */
package com.example.nzkjcdz.ui.site.bean;

import java.util.List;

public class CityInfo {

    public int code;
    public boolean success;
    public boolean fail;
    public String msg;
    public List<Areas> data;

    public static class DataBean {

        public int id;
        public String name;
        public String latitude;
        public String longitude;

    }
}
