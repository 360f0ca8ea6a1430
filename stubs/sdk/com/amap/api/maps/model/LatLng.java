package com.amap.api.maps.model;

/**
 * Stand-in for AMap's LatLng, not the real 3D map SDK: a latitude/longitude value.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
