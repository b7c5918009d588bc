/*
 * Draws the map's clustered site markers: a single PetalItem is shown with its own icon resource,
 * while grouped items keep the cluster styling of DefaultClusterRenderer.
 */
package com.example.nzkjcdz.ui.site.util;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer;

/**
 * 单个站点用站点自己的图标，聚合点用默认样式
 */
public class CustomIconClusterRenderer extends DefaultClusterRenderer<PetalItem> {

    public CustomIconClusterRenderer(Context context, TencentMap map, ClusterManager<PetalItem> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(PetalItem item, MarkerOptions markerOptions) {
        // Called before each individual item's marker is added; setting the icon here gives every
        // site its own drawable instead of the renderer's default marker.
        markerOptions.icon(BitmapDescriptorFactory.fromResource(item.getIconRes()));
    }
}
