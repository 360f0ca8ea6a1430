package com.amap.api.services.route;

/**
 * Stand-in for AMap's bus route result, not the real SDK: only a type for the listener; no bus search is made.
 */
public class BusRouteResult {
}
