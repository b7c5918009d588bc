// Stand-in for the Tencent geolocation SDK's TencentLocationManager (com.tencent.map.geolocation, not
// served by any registry here; location is a device): it delivers the location that the HOST sets.
// Host hooks: setHostLocation(lat, lng, city) sets the device's location (a test or the start
// command calls it before the app asks); clearHostLocation() forgets it.
// requestSingleFreshLocation posts one fix of the host location (error ERROR_OK, reason "ok") to the
// listener on the given looper (the main looper when null), unless removeUpdates(listener) came
// first. With no host location set nothing is delivered.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class TencentLocationManager {

    private static final TencentLocationManager INSTANCE = new TencentLocationManager();
    private static TencentLocation hostLocation;

    private final Set<TencentLocationListener> pending = new HashSet<>();

    private TencentLocationManager() {
    }

    public static TencentLocationManager getInstance(Context context) {
        return INSTANCE;
    }

    /** Host hook: the location the device reports from now on. */
    public static synchronized void setHostLocation(double latitude, double longitude, String city) {
        hostLocation = new TencentLocation("gps", latitude, longitude, 10f, 0f, city);
    }

    /** Host hook: the device has no location any more. */
    public static synchronized void clearHostLocation() {
        hostLocation = null;
    }

    private static synchronized TencentLocation hostFix() {
        return hostLocation;
    }

    /** Returns 0: the request is accepted. */
    public int requestSingleFreshLocation(TencentLocationRequest request, final TencentLocationListener listener,
                                          Looper looper) {
        final TencentLocation fix = hostFix();
        if (fix == null || listener == null) {
            return 0;
        }
        synchronized (pending) {
            pending.add(listener);
        }
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean wanted;
                synchronized (pending) {
                    wanted = pending.remove(listener);
                }
                if (wanted) {
                    listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "ok");
                }
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        synchronized (pending) {
            pending.remove(listener);
        }
    }
}
