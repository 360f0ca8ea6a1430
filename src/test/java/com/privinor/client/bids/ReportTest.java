/*
 * Checks the report screen of one inquiry against the backend. It covers the waiting state, the
 * best bid after a refresh, the adviser card with its phone links, the ended state when the
 * bidding window passes with no bids, and login handling. report stores the bidding window before
 * opening the screen and waits until the report is shown. The backend clock is moved by advance to
 * decide how many bids exist when the screen loads or refreshes.
 */
package com.privinor.client.bids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.privinor.client.R;
import com.privinor.client.activity.buy.AllPriceActivity;
import com.privinor.client.activity.buy.CompetitiveExplainActivity;
import com.privinor.client.activity.buy.CompetitiveReportActivity;
import com.privinor.client.activity.buy.VerifyPhoneActivity;
import com.privinor.client.app.ClientApp;
import com.privinor.client.utils.SharedPreferenceUtil;

import org.junit.Test;

import java.lang.reflect.Field;

import backend.Backend;

/** C1 inquiry report and C5 adviser card. */
public class ReportTest extends BidsBase {

    private CompetitiveReportActivity report(long reqId, long minutes) {
        // as HomeFragment stores common/config/info.json's timeout_cc
        SharedPreferenceUtil.put(app, "SAVE_EFFECTIVE_TIME", minutes * 60000L);
        Intent i = new Intent(app, CompetitiveReportActivity.class).putExtra("SPEC_ID", 1011L).putExtra("REQ_ID", reqId);
        CompetitiveReportActivity a = open(CompetitiveReportActivity.class, i);
        // The scroll view turns visible once the report data has loaded.
        waitFor(() -> a.findViewById(R.id.report_scrollview).getVisibility() == View.VISIBLE);
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void waitingThenBestBidAfterRefresh() throws Exception {
        long req = inquiry("13800005001", GUOMAO);
        CompetitiveReportActivity a = report(req, 30);
        // Before the backend clock moves there is no bid, so the screen waits.
        assertEquals("等待报价", text(a, R.id.lowest_loan_price));
        assertEquals("已有0人参与竞价", text(a, R.id.joined_num));
        assertEquals("市场均价\n￥27.89", text(a, R.id.market_average_price));
        assertEquals("厂商指导价\n￥30.28", text(a, R.id.firm_price));
        assertEquals(View.GONE, a.findViewById(R.id.look_all_competitive).getVisibility());

        // Two minutes and a second bring exactly the one bid the refresh then shows.
        backend.advance(2 * 60000L + 1000);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) a.findViewById(R.id.refresh_layout);
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // on it runs the screen's refresh as a pull would, without any touch events.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
        // Waits for the label to switch from waiting to a loan price, which marks the refreshed
        // data as shown.
        waitFor(() -> text(a, R.id.lowest_loan_price).startsWith("贷款车价"));
        assertEquals("贷款车价\n￥27.40", text(a, R.id.lowest_loan_price));
        assertEquals("28.16", text(a, R.id.whole_price));
        assertEquals("已有1人参与竞价", text(a, R.id.joined_num));
        assertEquals("车送顾问 : 王磊", text(a, R.id.adviser_name));

        click(a.findViewById(R.id.adviser_ll));
        waitFor(() -> a.findViewById(R.id.show_adviser_info_ll).getVisibility() == View.VISIBLE);
        assertEquals("326人", text(a, R.id.adviser_service_num));
        // The tolerance allows for the rating bar rounding to its step.
        assertEquals(4.8f, ((RatingBar) a.findViewById(R.id.adviser_rating)).getRating(), 0.25f);
        click(a.findViewById(R.id.close_show));
        assertEquals(View.GONE, a.findViewById(R.id.show_adviser_info_ll).getVisibility());

        click(a.findViewById(R.id.adviser_tel));
        assertEquals("tel:13810010001", nextStarted().getDataString());
        click(a.findViewById(R.id.service_phone_ll));
        assertEquals("tel:400-000-0000", nextStarted().getDataString());

        // The price area opens the detail of the bid the backend reports as best.
        long best = api("buy/request/info.json", "reqId=" + req).getJSONObject("data").getLongValue("respId");
        click(a.findViewById(R.id.price_ll));
        Intent explain = nextStarted();
        assertEquals(CompetitiveExplainActivity.class.getName(), explain.getComponent().getClassName());
        assertEquals(best, explain.getLongExtra("RESP_ID", 0));
        assertEquals(req, explain.getLongExtra("REQ_ID", 0));
        click(a.findViewById(R.id.look_all_competitive));
        Intent all = nextStarted();
        assertEquals(AllPriceActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(req, all.getLongExtra("REQ_ID", 0));
    }

    @Test
    public void biddingTimeOverWithoutBidsEndsTheReport() {
        long req = inquiry("13800005002", GUOMAO);
        // 90000 ms is 1.5 minutes, past the 1-minute window set below, so bidding has ended with
        // no bids.
        backend.advance(90000);
        CompetitiveReportActivity a = report(req, 1);
        assertEquals("竞价已结束", text(a, R.id.keeping_time_title));
        assertEquals("暂无报价", text(a, R.id.lowest_loan_price));
        assertEquals(View.GONE, a.findViewById(R.id.adviser_info_ll).getVisibility());
        click(a.findViewById(R.id.price_ll));
        // Without bids the price area starts no screen.
        assertTrue(nextStarted() == null);
    }

    @Test
    public void adviserCardWithExpiredLoginOpensLogin() {
        long req = inquiry("13800005004", GUOMAO);
        CompetitiveReportActivity a = report(req, 30);
        // Only while the block runs does the adviser info request answer with code 103.
        withRoute("buy/ad/info.json", r -> {
            throw new Backend.Reply(103, "请先登录");
        }, () -> {
            click(a.findViewById(R.id.adviser_ll));
            waitForRequests();
        });
        assertEquals(VerifyPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The card stays hidden when its request is refused.
        assertEquals(View.GONE, a.findViewById(R.id.show_adviser_info_ll).getVisibility());
    }

    @Test
    public void loggedOutReportClosesWithoutAskingForIt() {
        long req = inquiry("13800005005", GUOMAO);
        // Empty credentials log the user out before the screen opens; it then closes itself and
        // starts no login screen.
        ClientApp.setUser(app, "", "");
        CompetitiveReportActivity a = open(CompetitiveReportActivity.class,
                new Intent(app, CompetitiveReportActivity.class).putExtra("SPEC_ID", 1011L).putExtra("REQ_ID", req));
        waitForRequests();
        assertTrue(a.isFinishing());
        assertNull(nextStarted());
    }
}
