/*
 * Loads places.txt once into a shared static list, keeping only lines with exactly five fields.
 * Matching tips are split so that places whose district contains the city come ahead of all the
 * others. The listener is reached through the main-thread handler rather than from inside
 * requestInputtips.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for AMap's input tips, not the real SDK (AMap's search server can't be had): matches
 * the keyword against the place list places.txt (name|district|address|lat|lon) next to this
 * class, places in the given city first, and answers on the main thread with code 1000.
 */
public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private static List<String[]> places;

    private final InputtipsListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtips(String keyword, String city) throws AMapException {
        if (keyword == null || keyword.trim().length() == 0) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        final List<Tip> inCity = new ArrayList<>();
        List<Tip> others = new ArrayList<>();
        for (String[] p : places()) {
            if (p[0].toLowerCase(Locale.ROOT).contains(key) || p[1].contains(key)
                    || p[2].toLowerCase(Locale.ROOT).contains(key)) {
                Tip tip = new Tip(p[0], p[1], new LatLonPoint(Double.parseDouble(p[3]), Double.parseDouble(p[4])));
                if (city != null && city.length() > 0 && p[1].contains(city)) {
                    inCity.add(tip);
                } else {
                    others.add(tip);
                }
            }
        }
        inCity.addAll(others);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetInputtips(inCity, 1000);
            }
        });
    }

    private static synchronized List<String[]> places() {
        if (places == null) {
            List<String[]> list = new ArrayList<>();
            try (InputStream in = Inputtips.class.getResourceAsStream("places.txt")) {
                if (in != null) {
                    BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    String line;
                    while ((line = r.readLine()) != null) {
                        String[] f = line.split("\\|");
                        if (f.length == 5) {
                            list.add(f);
                        }
                    }
                }
            } catch (IOException e) {
                // An unreadable list matches nothing.
            }
            places = list;
        }
        return places;
    }
}
