package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in for AMap's drive route result, not the real SDK: the paths RouteSearch estimated.
 */
public class DriveRouteResult {

    private final List<DrivePath> paths;

    DriveRouteResult(List<DrivePath> paths) {
        this.paths = paths;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
