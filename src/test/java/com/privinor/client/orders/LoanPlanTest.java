/*
 * Drives the loan-plan screen against the in-process backend. Each test takes dealer 15's bid on a
 * spec 3011 inquiry, fetched and parsed as the app receives it, and hands it to CarPaymentActivity
 * as an extra. The tests then check the plan rows, the ratio and period pickers, and what the
 * submit stores in the backend's loan plans. The row helper renders adapter rows on demand, so
 * figures are read without scrolling or layout.
 */
package com.privinor.client.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.privinor.baseframe.http.XUtil;
import com.privinor.client.R;
import com.privinor.client.activity.buy.CarPayCommitActivity;
import com.privinor.client.activity.buy.CarPaymentActivity;
import com.privinor.client.entity.DataCompetitiveVo;
import com.privinor.client.entity.buy.CompetitivePriceVo;

import org.junit.Test;

import java.util.List;

import backend.Backend;

/** D4 loan plan: the plans of the bid's shop, ratio and term pickers, submit. */
public class LoanPlanTest extends OrdersBase {

    /**
     * Renders row i afresh with no recycled view and collects every text in it. Each call
     * therefore shows the adapter's current figures after a picker has changed them.
     */
    private static List<String> row(ListView lv, int i) {
        return texts(lv.getAdapter().getView(i, null, lv));
    }

    @Test
    public void plansFiguresPickersAndSubmit() {
        phone = "13800006101";
        token = login(phone);
        long reqId = inquiry(3011);
        // Picks dealer 15's bid rather than the best bid, so the plans shown belong to that bid's
        // shop. get() fails the test if dealer 15 made no bid.
        Backend.Bid bid = backend.bidsOf(backend.inquiries.get(reqId)).stream()
                .filter(x -> x.dealer.getIntValue("id") == 15).findFirst().get();
        CompetitivePriceVo bidVo = XUtil.parseJson(call("buy/response/info.json?reqId=" + reqId + "&respId=" + bid.id + "&" + auth()),
                DataCompetitiveVo.class).getData();
        // as CompetitiveExplainActivity.startCarPaymentAct(0) starts it
        Intent it = new Intent(app, CarPaymentActivity.class);
        // 0 is the order id the explain screen passes, as the comment above describes.
        it.putExtra("order_id", 0L);
        it.putExtra("competitive_data", bidVo);
        CarPaymentActivity a = start(CarPaymentActivity.class, it);
        ListView lv = (ListView) a.findViewById(R.id.lv_loan);
        // The plans arrive asynchronously, and this shop has three of them.
        waitFor(() -> lv.getCount() == 3);
        assertEquals("锁定车价：16.18万元", text(a, R.id.tv_lock_price));
        // measure(0, 0) uses UNSPECIFIED specs, which gives a row's natural height. The list's
        // fixed layout height must then hold all three rows, so none is hidden behind scrolling.
        View one = lv.getAdapter().getView(0, null, lv);
        one.measure(0, 0);
        // The first row's down payment of 32360.00 below is 20% of the 161800-yuan (16.18万) locked
        // price. It stays the same while only the period changes.
        assertTrue(one.getMeasuredHeight() > 0 && lv.getLayoutParams().height >= 3 * one.getMeasuredHeight());
        // 16.18万 at 20% down, 12 months at 4.35%
        assertTrue(row(lv, 0).containsAll(List.of("开心贷", "平安银行", "32360.00", "11255.89", "167430.64")));

        click(a, R.id.llayout_loanperiod);
        // Confirming the period picker without moving it selects 36 periods. The monthly payment
        // falls, but the down payment stays at 32360.00.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_popup_ok).performClick();
        assertEquals("36期", text(a, R.id.tv_loanperiod));
        assertTrue(row(lv, 0).containsAll(List.of("32360.00", "3766.34", "167948.41")));
        // Row 2 is another bank's plan: it has the same down payment but its own monthly and total
        // figures.
        assertTrue(row(lv, 2).containsAll(List.of("安心分期", "工商银行", "32360.00", "3773.54", "168207.28")));

        click(a, R.id.llayout_payment_ratio);
        // Closing the ratio popup instead of confirming it must keep 20% and leave the computed
        // figures unchanged.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iv_popup_close).performClick();
        assertEquals("20%", text(a, R.id.tv_price_ratio));
        assertTrue(row(lv, 0).contains("3766.34"));

        click(a, R.id.btn_summit);
        // peek leaves the started intent in place, so nextStarted below can still take it for the
        // commit screen.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The submit is stored under the bid id: 36 items, a 0.2 ratio, and the ids of all three
        // plans shown.
        JSONObject plan = orders().loanPlans.get(bid.id);
        assertEquals(36, plan.getIntValue("items"));
        assertEquals(0.2, plan.getDoubleValue("downPayment"), 1e-9);
        assertEquals(List.of(1, 2, 3), plan.getJSONArray("loans"));
        // The commit screen gets the intent the loan screen built, so its locked price and series
        // name prove the bid data was carried forward.
        CarPayCommitActivity c = start(CarPayCommitActivity.class, nextStarted());
        assertEquals("锁定车价：16.18万元", text(c, R.id.tv_lock_price));
        assertEquals(bidVo.getSeriesNameAh(), text(c, R.id.seriesName));
    }

    /** Dealer 15's bid on a fresh spec 3011 inquiry, as CompetitiveExplainActivity holds it. */
    private CompetitivePriceVo bid(String phone) {
        // Sets the phone and token that auth() appends to every request.
        this.phone = phone;
        token = login(phone);
        long reqId = inquiry(3011);
        Backend.Bid bid = backend.bidsOf(backend.inquiries.get(reqId)).stream()
                .filter(x -> x.dealer.getIntValue("id") == 15).findFirst().get();
        return XUtil.parseJson(call("buy/response/info.json?reqId=" + reqId + "&respId=" + bid.id + "&" + auth()),
                DataCompetitiveVo.class).getData();
    }

    @Test
    public void priceInYuanGivesTheSameFigures() {
        CompetitivePriceVo bidVo = bid("13800006102");
        // 161800 in unit "Y" is the same price as 16.18 in 万. The down payment and the first row's
        // figures must therefore match the default case.
        bidVo.setLoanPrice(161800f);
        bidVo.setPriceUnits("Y");
        CarPaymentActivity a = start(CarPaymentActivity.class, new Intent(app, CarPaymentActivity.class).putExtra("competitive_data", bidVo));
        ListView lv = (ListView) a.findViewById(R.id.lv_loan);
        waitFor(() -> lv.getCount() == 3);
        assertEquals("锁定车价：161800.00元", text(a, R.id.tv_lock_price));
        assertTrue(row(lv, 0).containsAll(List.of("32360.00", "11255.89", "167430.64")));
    }

    @Test
    public void unparsableSubmitReplyOpensNothing() {
        CarPaymentActivity a = start(CarPaymentActivity.class, new Intent(app, CarPaymentActivity.class).putExtra("competitive_data", bid("13800006103")));
        // The submit route answers with text that is not JSON.
        withRoute("buy/loanPlan/submit.json", r -> new Backend.Raw("<html>"), () -> {
            click(a, R.id.btn_summit);
            waitForRequests();
        });
        // getNextStartedActivity consumes rather than peeks. Null means the unparsable reply
        // started no screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void withoutBidDataTheSamplePlanShows() {
        // Without the competitive_data extra, the screen falls back to a single sample plan.
        CarPaymentActivity a = start(CarPaymentActivity.class);
        waitForRequests();
        ListView lv = (ListView) a.findViewById(R.id.lv_loan);
        assertEquals(1, lv.getCount());
        assertTrue(row(lv, 0).containsAll(List.of("开心贷", "平安银行")));
    }
}
