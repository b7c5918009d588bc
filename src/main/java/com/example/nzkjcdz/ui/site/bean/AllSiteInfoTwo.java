/*
 * Holds a paged station list response with a status code, a message, the page count and the
 * SiteInfo items.
 */
package com.example.nzkjcdz.ui.site.bean;

import java.util.List;

/**
 * 站点列表
 */
public class AllSiteInfoTwo {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public int pages;
        public List<SiteInfo> data;
    }
}
