/*
 * Holds a station list response, made up of a failure reason and the stations as SiteInfo items.
 */
package com.example.nzkjcdz.ui.site.bean;

import java.util.List;

/**
 * 站点列表(HttpSocket)
 */
public class AllSiteInfo {
    public String failReason;
    public List<SiteInfo> stations;
}
