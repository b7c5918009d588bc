/*
 * Holds the filtered SiteInfo list by reference, not as a copy, so sender and receiver share one
 * list.
 */
package com.example.nzkjcdz.ui.site.event;

import com.example.nzkjcdz.ui.site.bean.SiteInfo;

import java.util.List;

/**
 * 筛选后的站点列表(列表页交给地图页)
 */
public class ScreenEvent {
    private List<SiteInfo> infoList;

    public ScreenEvent(List<SiteInfo> infoList) {
        this.infoList = infoList;
    }

    public List<SiteInfo> getInfoList() {
        return infoList;
    }
}
