// Stand-in for the Tencent geolocation SDK's TencentLocation (com.tencent.map.geolocation, not
// served by any registry here; location is a device): a plain fix made from the host's location.
package com.tencent.map.geolocation;

public class TencentLocation {

    public static final int ERROR_OK = 0;

    private final String provider;
    private final double latitude;
    private final double longitude;
    private final float accuracy;
    private final float bearing;
    private final String city;

    public TencentLocation(String provider, double latitude, double longitude, float accuracy, float bearing,
                           String city) {
        this.provider = provider;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.bearing = bearing;
        this.city = city;
    }

    public String getProvider() {
        return provider;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public String getCity() {
        return city;
    }

    /** The place's name; the stand-in has none but the host's city. */
    public String getName() {
        return city;
    }
}
