// Stand-in for the Tencent geolocation SDK's TencentLocationRequest (com.tencent.map.geolocation, not
// served by any registry here): holds the request options the app sets; the stand-in manager
// ignores them.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    private int requestLevel;
    private boolean allowGPS = true;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public int getRequestLevel() {
        return requestLevel;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGPS) {
        this.allowGPS = allowGPS;
        return this;
    }

    public boolean isAllowGPS() {
        return allowGPS;
    }
}
