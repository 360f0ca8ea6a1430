package com.privinor.client.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class AMapUtil {

    /** A null point (a tip without coordinates) gives 0,0. */
    public static LatLng convertToLatLng(LatLonPoint point) {
        if (point == null) {
            return new LatLng(0, 0);
        }
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
