// Stand-in for the AMap location SDK's AMapLocationListener (com.amap.api.location, not served by
// any registry here): receives the locations AMapLocationClient delivers.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
