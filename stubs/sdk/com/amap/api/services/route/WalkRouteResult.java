package com.amap.api.services.route;

/**
 * Stand-in for AMap's walk route result, not the real SDK: only a type for the listener; no walk search is made.
 */
public class WalkRouteResult {
}
