package com.privinor.client.bids;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privinor.client.AppTestBase;
import com.privinor.client.fragment.PositionRankingFragment;
import com.privinor.client.fragment.PriceRankingFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Inquiries made as the app makes them, and screens closed after each test (the rankings are shared fragments). */
abstract class BidsBase extends AppTestBase {
    /** 国贸商城, as "lon,lat". */
    static final String GUOMAO = "116.459845,39.909256";
    private final List<ActivityController<?>> screens = new ArrayList<>();
    String phone, token;

    /** Logs in and sends an inquiry for spec 1011 as CompleteCarActivity does; returns its reqId. */
    long inquiry(String phone, String coordinates) {
        this.phone = phone;
        token = login(phone);
        return api("buy/request.json", "specId=1011&coordinates=" + coordinates).getJSONObject("data").getLongValue("reqId");
    }

    JSONObject api(String path, String query) {
        return JSON.parseObject(call(path + "?phone=" + phone + "&authToken=" + token + "&" + query));
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** Each test is a fresh start of the app: no ranking fragment kept from an earlier one. */
    @Before
    public void freshRankings() throws Exception {
        for (Class<?> c : new Class<?>[]{PriceRankingFragment.class, PositionRankingFragment.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
    }

    static void click(View v) {
        v.performClick();
        settle();
    }

    /** Runs queued work and animation frames. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The texts of each data row as the list's own adapter draws it. */
    static List<String> rows(ListView list) {
        ListAdapter a = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
            out.add(String.join(" ", texts(a.getView(i, null, list))));
        }
        return out;
    }
}
