// Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api.location, not served by any
// registry here; location is a device): it delivers the location that the HOST sets.
// Host hooks: setHostLocation(lat, lng, city) sets the device's location for every client (a test
// or the start command calls it before the app starts locating); clearHostLocation() forgets it.
// startLocation posts one fix of the host location to the listener on the main looper (errorCode
// 0); with no host location set nothing is delivered. There are no further periodic fixes.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static double[] hostLatLng;
    private static String hostCity;

    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    /** Host hook: the location the device reports from now on. */
    public static synchronized void setHostLocation(double latitude, double longitude, String city) {
        hostLatLng = new double[]{latitude, longitude};
        hostCity = city;
    }

    /** Host hook: the device has no location any more. */
    public static synchronized void clearHostLocation() {
        hostLatLng = null;
        hostCity = null;
    }

    private static synchronized AMapLocation hostFix() {
        if (hostLatLng == null) {
            return null;
        }
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(hostLatLng[0]);
        fix.setLongitude(hostLatLng[1]);
        fix.setAccuracy(10f);
        fix.setTime(System.currentTimeMillis());
        fix.setCity(hostCity);
        return fix;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        final AMapLocation fix = hostFix();
        if (fix == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    if (option.isOnceLocation()) {
                        started = false;
                    }
                    listener.onLocationChanged(fix);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
