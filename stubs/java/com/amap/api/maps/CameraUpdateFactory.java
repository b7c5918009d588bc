// Stand-in for the AMap 3D map SDK's CameraUpdateFactory (com.amap.api.maps, not served by any
// registry here): camera changes that AMap.moveCamera/animateCamera apply to the held camera.
// newLatLngBounds picks the centre of the box and the largest zoom at which it fits the view under
// the map's plain linear projection (see Projection).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, AMap.clampZoom(zoom), c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, AMap.clampZoom(zoom), c.tilt, c.bearing));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(position.target,
                AMap.clampZoom(position.zoom), position.tilt, position.bearing));
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((c, w, h) -> {
            LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            double pixelsPerDegree = Math.min(Math.max(1, w - 2 * padding) / Math.max(lngSpan, 1e-9),
                    Math.max(1, h - 2 * padding) / Math.max(latSpan, 1e-9));
            float zoom = (float) (Math.log(pixelsPerDegree * 360 / 256) / Math.log(2));
            return new CameraPosition(centre, AMap.clampZoom(zoom), c.tilt, c.bearing);
        });
    }
}
