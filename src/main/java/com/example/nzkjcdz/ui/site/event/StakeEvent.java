/*
 * Carries the loaded SiteDetailInfo object to subscribers; it is set once in the constructor and
 * never replaced.
 */
package com.example.nzkjcdz.ui.site.event;

import com.example.nzkjcdz.ui.site.bean.SiteDetailInfo;

/**
 * 站点详情已加载
 */
public class StakeEvent {
    private SiteDetailInfo info;

    public StakeEvent(SiteDetailInfo info) {
        this.info = info;
    }

    public SiteDetailInfo getInfo() {
        return info;
    }
}
