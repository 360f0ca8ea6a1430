package com.amap.api.location;

/**
 * Stand-in for AMap's location result, not the real SDK: a fix (error code 0) with the place
 * Geocoder gave, or a non-zero error code with its text.
 */
public class AMapLocation {

    int errorCode;
    String errorInfo = "success";
    double latitude;
    double longitude;
    String province = "";
    String city = "";
    String address = "";

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
