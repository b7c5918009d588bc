/*
 * Groups map items by on-screen distance and shows one marker per group, redoing this whenever the
 * camera stops. Each pass removes the previous markers, buckets items greedily in list order, and
 * adds a marker per bucket with the bucket attached as its object, which onMarkerClick hands to
 * the listener.
 */
package com.example.nzkjcdz.utils.gdamap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 点聚合：屏幕上相距不到 clusterSize 像素的点合成一个标记，显示个数；镜头移动后重新聚合
 */
public class ClusterOverlay implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    private AMap mAMap;
    private Context mContext;
    private List<ClusterItem> mItems;
    private int mClusterSize;
    private ClusterRender mClusterRender;
    private ClusterClickListener mClusterClickListener;
    /**
     * Markers added by this overlay; a pass removes them first, and click handling uses them to
     * ignore markers added elsewhere.
     */
    private List<Marker> mMarkers = new ArrayList<Marker>();

    public ClusterOverlay(AMap amap, List<ClusterItem> items, int clusterSize, Context context) {
        mAMap = amap;
        mItems = items;
        mClusterSize = clusterSize;
        mContext = context;
        amap.setOnCameraChangeListener(this);
        amap.setOnMarkerClickListener(this);
        // This first pass runs before any renderer is set, so its markers have no background until
        // setClusterRenderer redraws them.
        assignClusters();
    }

    public void setClusterRenderer(ClusterRender render) {
        mClusterRender = render;
        assignClusters();
    }

    public void setOnClusterClickListener(ClusterClickListener listener) {
        mClusterClickListener = listener;
    }

    public void setClusterItems(List<ClusterItem> items) {
        mItems = items;
        assignClusters();
    }

    public void onDestroy() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
    }

    private void assignClusters() {
        onDestroy();
        List<List<ClusterItem>> clusters = new ArrayList<List<ClusterItem>>();
        List<Point> centers = new ArrayList<Point>();
        for (ClusterItem item : mItems) {
            Point point = mAMap.getProjection().toScreenLocation(item.getPosition());
            int i = 0;
            // An item joins the first cluster whose center is under mClusterSize pixels away; a
            // center is its cluster's first item and never moves. With size 100, a point 50 px
            // away joins, one exactly 100 px away starts a new cluster.
            while (i < centers.size() && Math.hypot(centers.get(i).x - point.x, centers.get(i).y - point.y) >= mClusterSize) {
                i++;
            }
            if (i == centers.size()) {
                centers.add(point);
                clusters.add(new ArrayList<ClusterItem>());
            }
            clusters.get(i).add(item);
        }
        for (List<ClusterItem> cluster : clusters) {
            TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            // A single item gets no count text, only the background.
            if (cluster.size() > 1) {
                textView.setText(String.valueOf(cluster.size()));
            }
            if (mClusterRender != null) {
                textView.setBackground(mClusterRender.getDrawAble(cluster.size()));
            }
            // The marker sits at the first item's position, which is also the cluster's center.
            Marker marker = mAMap.addMarker(new MarkerOptions().position(cluster.get(0).getPosition())
                    .icon(BitmapDescriptorFactory.fromView(textView)).anchor(0.5f, 0.5f));
            marker.setObject(cluster);
            mMarkers.add(marker);
        }
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Clustering depends on screen pixels, so it reruns only when the camera stops;
        // onCameraChange stays empty so markers are not rebuilt during a drag.
        assignClusters();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the tap; other markers, or a missing listener, return false and
        // leave the map's default handling.
        if (mClusterClickListener != null && mMarkers.contains(marker)) {
            mClusterClickListener.onClick(marker, (List<ClusterItem>) marker.getObject());
            return true;
        }
        return false;
    }
}
