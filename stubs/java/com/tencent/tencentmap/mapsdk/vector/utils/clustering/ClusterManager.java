// Stand-in for the Tencent map SDK's clustering ClusterManager (com.tencent.tencentmap.mapsdk.vector.
// utils.clustering, not served by any registry here): a plain manager that really groups its items.
// - addItems only stores the items (in the algorithm); cluster() groups them at the map's current
//   zoom and hands the groups to the renderer, which puts the markers on the map.
// - As the map's camera-change listener it groups again when a move ends at another zoom, or after
//   items were added since the last grouping.
// - As the map's marker-click listener it finds the cluster or the item behind the marker (through
//   the renderer) and calls the cluster-click or the item-click listener.
// - As info-window listener and adapter it does nothing (no info windows).
// Default algorithm: NonHierarchicalDistanceBasedAlgorithm; default renderer: DefaultClusterRenderer.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering;

import android.content.Context;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.Algorithm;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.ClusterRenderer;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements TencentMap.OnCameraChangeListener,
        TencentMap.OnMarkerClickListener, TencentMap.OnInfoWindowClickListener, TencentMap.InfoWindowAdapter {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final TencentMap map;
    private Algorithm<T> algorithm;
    private ClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;
    private Set<? extends Cluster<T>> clusters = Collections.emptySet();
    private float clusteredZoom = Float.NaN;
    private boolean itemsChanged;

    public ClusterManager(Context context, TencentMap map) {
        this.map = map;
        this.algorithm = new NonHierarchicalDistanceBasedAlgorithm<T>(context);
        this.renderer = new DefaultClusterRenderer<T>(context, map, this);
    }

    public void setAlgorithm(Algorithm<T> newAlgorithm) {
        newAlgorithm.addItems(algorithm.getItems());
        algorithm = newAlgorithm;
        itemsChanged = true;
    }

    public void setRenderer(ClusterRenderer<T> newRenderer) {
        renderer.onClustersChanged(Collections.<Cluster<T>>emptySet());
        renderer = newRenderer;
        renderer.onClustersChanged(clusters);
    }

    public void addItems(Collection<T> items) {
        algorithm.addItems(items);
        itemsChanged = true;
    }

    public void clearItems() {
        algorithm.clearItems();
        itemsChanged = true;
    }

    /** Groups the items at the map's current zoom and renders the groups. */
    public void cluster() {
        float zoom = map.getCameraPosition().zoom;
        clusters = algorithm.getClusters(zoom);
        clusteredZoom = zoom;
        itemsChanged = false;
        renderer.onClustersChanged(clusters);
    }

    /** The groups of the last cluster(). */
    public Set<? extends Cluster<T>> getClusters() {
        return clusters;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinished(CameraPosition position) {
        if (itemsChanged || position.zoom != clusteredZoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) {
            return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        }
        T item = renderer.getClusterItem(marker);
        if (item != null) {
            return clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(item);
        }
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
