// Stand-in for the Tencent map SDK's NonHierarchicalDistanceBasedAlgorithm (com.tencent.tencentmap.
// mapsdk.vector.utils.clustering.algo, not served by any registry here): groups items by distance.
// Items are placed on a Web Mercator world 256 * 2^zoom dp wide. Taking the items in the order they
// were added, each item not yet grouped starts a cluster at its own position, and every other
// ungrouped item within the maximum distance (dp, default 100) of it joins that cluster.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> implements Algorithm<T> {

    private final List<T> items = new ArrayList<>();
    private int maxDistanceAtZoom = 100;

    public NonHierarchicalDistanceBasedAlgorithm(Context context) {
    }

    public void setMaxDistanceAtZoom(int maxDistanceDp) {
        maxDistanceAtZoom = maxDistanceDp;
    }

    public int getMaxDistanceAtZoom() {
        return maxDistanceAtZoom;
    }

    @Override
    public synchronized void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    @Override
    public synchronized void clearItems() {
        items.clear();
    }

    @Override
    public synchronized Collection<T> getItems() {
        return new ArrayList<>(items);
    }

    @Override
    public synchronized Set<? extends Cluster<T>> getClusters(double zoom) {
        double worldSize = 256 * Math.pow(2, zoom);
        int n = items.size();
        double[] x = new double[n];
        double[] y = new double[n];
        for (int i = 0; i < n; i++) {
            LatLng p = items.get(i).getPosition();
            x[i] = (p.longitude / 360 + 0.5) * worldSize;
            double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
            y[i] = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        }
        boolean[] grouped = new boolean[n];
        Set<StaticCluster<T>> clusters = new LinkedHashSet<>();
        for (int i = 0; i < n; i++) {
            if (grouped[i]) {
                continue;
            }
            StaticCluster<T> cluster = new StaticCluster<>(items.get(i).getPosition());
            for (int j = i; j < n; j++) {
                if (!grouped[j] && Math.hypot(x[j] - x[i], y[j] - y[i]) <= maxDistanceAtZoom) {
                    grouped[j] = true;
                    cluster.add(items.get(j));
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }
}
