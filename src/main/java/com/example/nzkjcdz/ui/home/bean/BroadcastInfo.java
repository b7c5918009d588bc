/*
 * Holds the response for home dynamics: a code, a message and three lists of one shared entry
 * type. The lists are for advertising, banners and news. Values live in public fields, whose names
 * match the response keys.
 */
package com.example.nzkjcdz.ui.home.bean;

import java.util.List;

/**
 * 首页动态：广告轮播图、横幅和资讯
 */
public class BroadcastInfo {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public List<DynamicsActivity> dynamicsactivityGuangGao;//广告
        public List<DynamicsActivity> dynamicsactivityHenghu;//横幅
        public List<DynamicsActivity> dynamicsactivityNewS;//资讯
    }

    /**
     * One entry, used by every list. Its image is given either as imageUrl or as photopath.
     */
    public static class DynamicsActivity {
        public String name;
        public String title;
        public String content;
        public String publishTime;
        public String imageUrl;
        public String linkUrl;
        public String photopath;
    }
}
