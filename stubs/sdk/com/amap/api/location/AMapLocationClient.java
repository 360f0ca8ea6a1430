/*
 * Looks up a fix on a new thread for each startLocation call and posts the result to the main
 * thread; the listener is skipped there once onDestroy has run. The options are captured when the
 * call starts, so a later setLocationOption does not change a lookup already under way.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for AMap's location client, not the real SDK: startLocation() reports Android's
 * LocationManager last known fix (newest of gps, network, passive), with province, city and
 * address from Geocoder when it has them, on the main thread. No fix gives error code 12.
 */
public class AMapLocationClient {

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private volatile boolean destroyed;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Locates once and reports once per call, unlike AMap's client, which by default keeps
     * reporting at an interval until stopLocation.
     */
    public void startLocation() {
        final AMapLocationClientOption opt = option;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AMapLocation result = locate(opt);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed && listener != null) {
                            listener.onLocationChanged(result);
                        }
                    }
                });
            }
        }, "AMapLocationClient").start();
    }

    public void onDestroy() {
        destroyed = true;
        listener = null;
    }

    private AMapLocation locate(AMapLocationClientOption opt) {
        AMapLocation result = new AMapLocation();
        Location fix = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : PROVIDERS) {
                Location l;
                try {
                    l = lm.getLastKnownLocation(provider);
                } catch (IllegalArgumentException e) {
                    continue;
                }
                if (l == null) {
                    continue;
                }
                if (opt.gpsFirst && LocationManager.GPS_PROVIDER.equals(provider)) {
                    fix = l;
                    break;
                }
                if (fix == null || l.getTime() > fix.getTime()) {
                    fix = l;
                }
            }
        } catch (SecurityException e) {
            result.errorCode = 12;
            result.errorInfo = "缺少定位权限";
            return result;
        }
        if (fix == null) {
            result.errorCode = 12;
            result.errorInfo = "定位失败，没有可用的定位结果";
            return result;
        }
        result.latitude = fix.getLatitude();
        result.longitude = fix.getLongitude();
        if (opt.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> list = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    result.province = orEmpty(a.getAdminArea());
                    result.city = orEmpty(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
                    result.address = orEmpty(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                }
            } catch (Exception e) {
                // No address then; the fix itself still stands.
            }
        }
        return result;
    }

    private static String orEmpty(String s) {
        return s != null ? s : "";
    }
}
