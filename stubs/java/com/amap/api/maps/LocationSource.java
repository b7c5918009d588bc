// Stand-in for the AMap 3D map SDK's LocationSource (com.amap.api.maps, not served by any registry
// here): the app's location provider for the map's my-location layer. AMap activates it when the
// layer is enabled and a source is set, and deactivates it when the layer is switched off.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
