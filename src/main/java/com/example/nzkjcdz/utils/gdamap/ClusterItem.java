/*
 * A point that the clustering places on the map, giving its position and an identifier.
 */
package com.example.nzkjcdz.utils.gdamap;

import com.amap.api.maps.model.LatLng;

/**
 * 地图上参与聚合的点
 */
public interface ClusterItem {
    LatLng getPosition();

    String getID();
}
