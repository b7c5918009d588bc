// Stand-in for the AMap navigation SDK's NaviLatLng (com.amap.api.navi, not served by any registry
// here): a plain latitude/longitude pair, as the app's callers use it.
package com.amap.api.navi.model;

public class NaviLatLng {

    private double latitude;
    private double longitude;

    public NaviLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
