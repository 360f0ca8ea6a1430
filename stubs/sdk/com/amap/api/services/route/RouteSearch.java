/*
 * Takes the haversine distance between the two points, scales it by the road factor and derives a
 * duration from it, then posts a one-path result to whichever listener is set at the moment the
 * post runs.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for AMap's route search, not the real SDK (AMap's search server can't be had):
 * a drive route is the straight-line distance times a road factor of 1.3, driven at 40 km/h,
 * answered on the main thread with code 1000 (1901 when a point is missing).
 */
public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * The mode, passed-by points, avoid polygons and avoided road are ignored here, whereas
         * AMap's route search uses them to choose the route.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    private static final double ROAD_FACTOR = 1.3;
    private static final double SPEED_M_PER_S = 40000.0 / 3600.0;
    private static final double EARTH_RADIUS_M = 6371000.0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        FromAndTo ft = query == null ? null : query.fromAndTo;
        final DriveRouteResult result;
        final int code;
        if (ft == null || ft.from == null || ft.to == null) {
            result = null;
            code = 1901;
        } else {
            double metres = distance(ft.from, ft.to) * ROAD_FACTOR;
            DrivePath path = new DrivePath((float) metres, Math.round(metres / SPEED_M_PER_S));
            result = new DriveRouteResult(Collections.singletonList(path));
            code = 1000;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, code);
                }
            }
        });
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
