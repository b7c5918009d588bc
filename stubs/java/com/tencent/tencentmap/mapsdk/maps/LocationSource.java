// Stand-in for the Tencent map SDK's LocationSource (com.tencent.tencentmap.mapsdk.maps, not served
// by any registry here): the app's location provider for the map's my-location layer. TencentMap
// activates it when the layer is enabled and a source is set, and deactivates it when the layer is
// switched off.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
