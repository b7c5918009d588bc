// Stand-in for the Tencent map SDK's clustering ClusterItem (com.tencent.tencentmap.mapsdk.vector.
// utils.clustering, not served by any registry here): an item that the ClusterManager groups.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
