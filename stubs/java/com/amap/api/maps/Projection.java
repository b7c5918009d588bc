// Stand-in for the AMap 3D map SDK's Projection (com.amap.api.maps, not served by any registry
// here): a plain linear mapping between coordinates and view pixels. The camera target sits at the
// view's centre and one degree (of latitude or longitude) is 256 * 2^zoom / 360 pixels; north is up.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    public Point toScreenLocation(LatLng point) {
        double ppd = pixelsPerDegree(camera.zoom);
        return new Point((int) Math.round(width / 2.0 + (point.longitude - camera.target.longitude) * ppd),
                (int) Math.round(height / 2.0 - (point.latitude - camera.target.latitude) * ppd));
    }

    public LatLng fromScreenLocation(Point point) {
        double ppd = pixelsPerDegree(camera.zoom);
        return new LatLng(camera.target.latitude - (point.y - height / 2.0) / ppd,
                camera.target.longitude + (point.x - width / 2.0) / ppd);
    }
}
