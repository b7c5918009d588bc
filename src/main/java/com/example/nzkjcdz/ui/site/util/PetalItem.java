/*
 * One site placed on the map for clustering: it carries the coordinates the ClusterManager groups
 * by, the drawable id the renderer uses as its icon, and the site id.
 */
package com.example.nzkjcdz.ui.site.util;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

/**
 * 地图上的一个站点
 */
public class PetalItem implements ClusterItem {

    private LatLng position;
    private int iconRes;
    private String siteId;

    public PetalItem(double lat, double lng, int iconRes, String siteId) {
        // The LatLng is built once here, so getPosition returns the same object on every call.
        this.position = new LatLng(lat, lng);
        this.iconRes = iconRes;
        this.siteId = siteId;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getSiteId() {
        return siteId;
    }
}
