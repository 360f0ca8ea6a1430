package com.amap.api.location;

/**
 * Stand-in for AMap's location callback, not the real SDK: AMapLocationClient reports to it.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
