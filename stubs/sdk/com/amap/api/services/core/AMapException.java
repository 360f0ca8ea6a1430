package com.amap.api.services.core;

/**
 * Stand-in for AMap's search exception, not the real SDK: thrown for an invalid request.
 */
public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
