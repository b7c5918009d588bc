// Stand-in for the Tencent map SDK's clustering Cluster (com.tencent.tencentmap.mapsdk.vector.utils.
// clustering, not served by any registry here): one group of items, its position and its size.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {

    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
