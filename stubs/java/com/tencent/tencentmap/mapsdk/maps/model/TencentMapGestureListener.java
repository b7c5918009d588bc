// Stand-in for the Tencent map SDK's TencentMapGestureListener (com.tencent.tencentmap.mapsdk.maps,
// not served by any registry here): the gesture callbacks the app implements. The stand-in map
// takes no gestures, so it holds the listeners and never calls them.
package com.tencent.tencentmap.mapsdk.maps.model;

public interface TencentMapGestureListener {

    boolean onSingleTap(float x, float y);

    boolean onDoubleTap(float x, float y);

    boolean onScroll(float distanceX, float distanceY);

    boolean onUp(float x, float y);

    boolean onDown(float x, float y);

    boolean onFling(float velocityX, float velocityY);

    boolean onLongPress(float x, float y);

    void onMapStable();
}
