/*
 * Tests the my-inquiries list against inquiries created directly through the backend's request
 * endpoint with a login token. The list loads newest first in pages of ten. A short page, or an
 * empty next page with a toast, removes the load-more row. Pull-down reloads the first page, and
 * an offline load-more leaves no dialog showing. ids reads inquiry ids back from the row texts so
 * they can be compared with the ids the backend returned.
 */
package com.privinor.client.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.privinor.client.R;
import com.privinor.client.activity.buy.CompetitiveReportActivity;
import com.privinor.client.activity.buy.MyReqListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** B11: my inquiries, newest first, in pages of ten; refresh, load more, the tip, the empty text. */
public class MyInquiriesTest extends BuyScreens {

    private static long inquire(String phone, String token, long specId) {
        // Creates an inquiry as that user with fixed coordinates and returns reqId from the
        // reply's data object.
        return JSON.parseObject(call("buy/request.json?specId=" + specId + "&coordinates=116.4,39.9&phone=" + phone
                + "&authToken=" + token)).getJSONObject("data").getLongValue("reqId");
    }

    /** The inquiry ids the list shows, top down. */
    private static List<String> ids(ListView list) {
        List<String> out = new ArrayList<>();
        for (String s : texts(list)) {
            if (s.startsWith("询价ID：")) {
                // The label prefix is five characters, so the rest is the id digits.
                out.add(s.substring(5));
            }
        }
        return out;
    }

    private static void pullDown(ListView list) {
        long t = SystemClock.uptimeMillis();
        // Three events 50 ms apart, down at y 100, move to 200, up at 300, all at x 100: a 200 px
        // downward drag that the test expects to trigger a refresh.
        float[] ys = {100, 200, 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * Twelve inquiries alternate specs: even i gets 1011 and odd i gets 3011. So the newest,
     * req[11], shows the 2016 model, and req[5]'s report carries SPEC_ID 3011.
     */
    @Test
    public void listPagesUntilAShortPageRefreshesAndOpensTheReport() {
        String phone = "13800004011", token = login(phone);
        long[] req = new long[12];
        for (int i = 0; i < req.length; i++) {
            req[i] = inquire(phone, token, i % 2 == 0 ? 1011 : 3011);
        }
        MyReqListActivity screen = start(MyReqListActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.abListView);
        settle(() -> ids(list).size() == 10);
        assertEquals(String.valueOf(req[11]), ids(list).get(0));
        List<String> top = texts(row(list, "询价ID：" + req[11]));
        assertEquals("雅阁", top.get(0));
        assertEquals("2016款 2.0L 舒适版", top.get(2));
        assertTrue(top.contains("暂无报价"));
        assertTrue(top.contains("收到0人报价"));

        // The second page holds only 2, so after loading it the more row must be gone.
        tap(text(list, "查看更多"));
        settle(() -> ids(list).size() == 12);
        assertEquals(String.valueOf(req[0]), ids(list).get(11));
        assertNull(text(list, "查看更多"));

        // A refresh must put the new inquiry first, cut the list back to one page of 10 and bring
        // the more row back.
        long newest = inquire(phone, token, 1011);
        pullDown(list);
        settle(() -> ids(list).get(0).equals(String.valueOf(newest)));
        assertEquals(10, ids(list).size());
        assertNotNull(text(list, "查看更多"));

        tapRow(list, "询价ID：" + req[5]);
        Intent report = nextStarted();
        assertEquals(CompetitiveReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(req[5], report.getLongExtra("REQ_ID", 0));
        assertEquals(3011L, report.getLongExtra("SPEC_ID", 0));
    }

    /**
     * Exactly ten inquiries fill the first page, so load more finds none: it toasts, keeps 10 rows
     * and drops the more row. Once closed, the tip stays hidden in a newly started screen.
     */
    @Test
    public void fullLastPageEndsWithNoMoreAndTipClosesForGood() {
        String phone = "13800004012", token = login(phone);
        for (int i = 0; i < 10; i++) {
            inquire(phone, token, 2011);
        }
        MyReqListActivity screen = start(MyReqListActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.abListView);
        settle(() -> ids(list).size() == 10);
        tap(text(list, "查看更多"));
        settle(() -> "已无更多数据".equals(lastToast()));
        assertEquals(10, ids(list).size());
        assertNull(text(list, "查看更多"));

        View tip = screen.findViewById(R.id.my_reqlist_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tap(tip);
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(View.GONE, start(MyReqListActivity.class).findViewById(R.id.my_reqlist_tip).getVisibility());
    }

    /**
     * Offline, load more must leave the latest dialog closed. Back online, the same tap must load
     * the remaining 2, ending with the oldest, req[0].
     */
    @Test
    public void loadMoreOfflineStopsAndTheSamePageLoadsOnceOnline() {
        String phone = "13800004014", token = login(phone);
        long[] req = new long[12];
        for (int i = 0; i < req.length; i++) {
            req[i] = inquire(phone, token, 2011);
        }
        MyReqListActivity screen = start(MyReqListActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.abListView);
        settle(() -> ids(list).size() == 10);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager net = shadowOf(cm);
        NetworkInfo online = cm.getActiveNetworkInfo();
        net.setActiveNetworkInfo(null);
        tap(text(list, "查看更多"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        net.setActiveNetworkInfo(online);
        tap(text(list, "查看更多"));
        settle(() -> ids(list).size() == 12);
        assertEquals(String.valueOf(req[0]), ids(list).get(11));
    }

    /**
     * With no inquiries the empty text shows and the list is hidden.
     */
    @Test
    public void noInquiriesShowsTheEmptyText() {
        login("13800004013");
        MyReqListActivity screen = start(MyReqListActivity.class);
        View empty = screen.findViewById(R.id.no_data_list_text);
        settle(() -> empty.getVisibility() == View.VISIBLE);
        assertNotNull(text(empty, "暂无询价信息"));
        assertEquals(View.GONE, screen.findViewById(R.id.abListView).getVisibility());
    }
}
