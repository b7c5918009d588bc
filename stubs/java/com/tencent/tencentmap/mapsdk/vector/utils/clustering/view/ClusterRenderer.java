// Stand-in for the Tencent map SDK's clustering ClusterRenderer (com.tencent.tencentmap.mapsdk.
// vector.utils.clustering.view, not served by any registry here): draws the groups the
// ClusterManager computes as markers, and tells which group or item a marker stands for.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering.view;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

import java.util.Set;

public interface ClusterRenderer<T extends ClusterItem> {

    void onClustersChanged(Set<? extends Cluster<T>> clusters);

    /** The cluster drawn as this marker, or null. */
    Cluster<T> getCluster(Marker marker);

    /** The single item drawn as this marker, or null. */
    T getClusterItem(Marker marker);
}
