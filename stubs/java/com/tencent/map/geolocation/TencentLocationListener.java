// Stand-in for the Tencent geolocation SDK's TencentLocationListener (com.tencent.map.geolocation,
// not served by any registry here): receives the fixes TencentLocationManager delivers (error 0 =
// ok) and status updates (the stand-in sends none).
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
