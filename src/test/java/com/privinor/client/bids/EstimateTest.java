/*
 * Checks the bid detail screen and the estimate screen with its loan and full-payment pages and
 * their wheel pickers. It also checks the formula page. Expected money values are worked out here
 * from the car price, through fees for taxes and insurance and assertLoan for the down payment,
 * monthly payment and total. They are then compared with the shown texts to within rounding. Each
 * test opens its screens through open and reaches them through the backend inquiry made by
 * inquiry.
 */
package com.privinor.client.bids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.privinor.client.R;
import com.privinor.client.activity.buy.CompetitiveExplainActivity;
import com.privinor.client.activity.buy.FutureDetailActivity;
import com.privinor.client.activity.buy.FuturePricesActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** C6 bid detail, C7 estimate with its pickers, C8 formula page, and the loan maths of LoanFragment. */
public class EstimateTest extends BidsBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Cells are built through the adapter, so cells that are not laid out are counted too; each
     * cell's texts are added in order.
     */
    private static List<String> grid(Activity a, int id) {
        GridView g = (GridView) a.findViewById(id);
        ListAdapter ad = g.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++) out.addAll(texts(ad.getView(i, null, g)));
        return out;
    }

    private CompetitiveExplainActivity explain(long req, long resp) {
        CompetitiveExplainActivity e = open(CompetitiveExplainActivity.class, new Intent(app, CompetitiveExplainActivity.class)
                .putExtra("REQ_ID", req).putExtra("RESP_ID", resp).putExtra("ORDER_ID", 0L));
        // The position text stays empty until the bid detail has arrived.
        waitFor(() -> text(e.getWindow().getDecorView(), R.id.position).length() > 0);
        return e;
    }

    /** Taxes, insurance and fees in 万 as the estimate adds them to a car of m yuan; tax is the yearly vehicle tax. */
    private static double fees(double m, double cost, int seats, double tax, boolean imported) {
        // For a 5-seat car of m = 274000 yuan this is 272 + 274000 × 0.01088 = 3253.12.
        double damage = (seats < 6 ? 272 : 326) + m * 0.01088;
        // Same car: 120 + 274000 × 0.0049 = 1462.6.
        double theft = seats < 6 ? 120 + m * 0.0049 : 140 + m * 0.0044;
        // Same car, not imported: 746 + 3253.12 + 1462.6 + 411 + 411 + 799.824 + 149.2 + 100 + 570
        // = 7902.744.
        double risk = 746 + damage + theft + m * (imported ? 0.0125 : 0.0015) + m * 0.0015 + (damage + 746) * 0.2 + 746 * 0.2 + 100 + 570;
        // Same car, tax 480, cost 4500: 7902.744 + 274000 / 1.17 × 0.1 (23418.80) + 950 + 480 +
        // 500 + 4500 = 37751.55 yuan, returned as 3.7752 万.
        return (risk + m / 1.17 * 0.1 + (seats < 6 ? 950 : 1100) + tax + 500 + cost) / 10000;
    }

    private static View page(FuturePricesActivity f, int index) {
        List<Fragment> added = f.getSupportFragmentManager().getFragments();
        // Pages are found by their "index" argument among the added fragments; a page that has no
        // view yet is skipped. A null fragment list is treated as empty.
        for (Fragment x : added == null ? List.<Fragment>of() : added) {
            if (x != null && x.getView() != null && x.getArguments().getInt("index") == index) return x.getView();
        }
        return null;
    }

    private static void assertMoney(double expected, View page, int id) {
        // The tolerance is 0.011 plus a millionth of the value, which covers two-decimal rounding;
        // for 54800 it is 0.0658.
        assertEquals(expected, Double.parseDouble(text(page, id)), 0.011 + expected * 1e-6);
    }

    /** Loan page: ratio of the down payment, term in months, rate in percent; car price in 万. */
    private static void assertLoan(View p, double price, double ratio, int term, double rate, double cost) {
        // The rate is applied once to the amount owed, not per year. For 27.40 万, ratio 0.2 and
        // rate 4.35: m = 274000, pay = 54800, owed = 219200 × 1.0435 = 228735.2, so over 12 months
        // the monthly payment is 19061.27. The total is 28.3535 + 3.7752 ≈ 32.13 万.
        double m = price * 10000, pay = m * ratio, owed = (m - pay) * (1 + rate / 100);
        assertMoney(pay, p, R.id.tv_down_payment);
        assertMoney(owed / term, p, R.id.tv_month_pay);
        assertMoney((pay + owed) / 10000 + fees(m, cost, 5, 480, false), p, R.id.tv_money);
    }

    private PopupWindow popup(View opener) {
        click(opener);
        // Returns the popup the click just showed, taken from the application shadow.
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Drags the wheel upwards to its last item, as a finger would. */
    private static void dragToEnd(View wheel) {
        long t = SystemClock.uptimeMillis();
        // Down at y = 400, ten moves 30 ms apart each 300 px higher, and up at −2600: a fast
        // upward fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        for (int k = 1; k <= 10; k++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * k, MotionEvent.ACTION_MOVE, 50, 400 - 300 * k, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, 50, -2600, 0));
        // Five seconds of looper time let the wheel finish its scroll and settle on an item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void bidDetailOpensTheEstimateWhichFollowsANewRatioAndTerm() {
        long req = inquiry("13800005021", GUOMAO);
        // Two minutes and a second after the inquiry, exactly one bid exists.
        backend.advance(2 * 60000L + 1000);
        long resp = api("buy/request/info.json", "reqId=" + req).getJSONObject("data").getLongValue("respId");
        CompetitiveExplainActivity e = explain(req, resp);
        View root = e.getWindow().getDecorView();
        assertEquals(" 28.16 万", text(root, R.id.whole_price));
        assertEquals("此套餐价格要求购买价值 4500 元的如下内容:", text(root, R.id.whole_combo_price));
        assertEquals(List.of("全险", "延保两年"), grid(e, R.id.whole_grid_view));
        assertEquals(List.of("脚垫", "行车记录仪"), grid(e, R.id.whole_gift_grid_view));
        assertEquals("4S店: 北京东方之星汽车销售服务有限公司", text(root, R.id.position));
        assertEquals("姓名 : 王磊", text(root, R.id.adviser_name));
        click(e.findViewById(R.id.adviser_logo));
        waitFor(() -> e.findViewById(R.id.show_adviser_info_ll).getVisibility() == View.VISIBLE);
        assertEquals("326人", text(root, R.id.adviser_service_num));

        click(e.findViewById(R.id.estimate_price));
        Intent i = nextStarted();
        assertEquals(resp, i.getLongExtra("resp_id", 0));
        // The service fee handed to the estimate is the 4500 of the package text.
        assertEquals(4500f, i.getFloatExtra("Loan_cost", 0), 0);
        FuturePricesActivity f = open(FuturePricesActivity.class, i);
        // Page 0 is the loan and page 1 the full payment; the pager builds them some time after
        // setup.
        waitFor(() -> page(f, 0) != null && page(f, 1) != null);
        View loan = page(f, 0), full = page(f, 1);
        // The loan page opens at a 20% ratio, 12 months and 4.35%.
        assertLoan(loan, 27.40, 0.2, 12, 4.35, 4500);
        assertMoney(28.16 + fees(281600, 4500, 5, 480, false), full, R.id.tv_money);
        // The full-payment page hides the loan block.
        assertEquals(View.GONE, full.findViewById(R.id.rlayout_loan).getVisibility());

        PopupWindow ratio = popup(loan.findViewById(R.id.llayout_payment_ratio));
        dragToEnd(ratio.getContentView().findViewById(R.id.loopview));
        click(ratio.getContentView().findViewById(R.id.btn_popup_ok));
        // Dragging the ratio wheel to its end and confirming selects 60%.
        assertEquals("60%", text(loan, R.id.tv_downpayment_ratio));
        assertLoan(loan, 27.40, 0.6, 12, 4.35, 4500);
        PopupWindow term = popup(loan.findViewById(R.id.llayout_loanperiod));
        // Confirming the term wheel as it opens selects 36 months, and the rate then used is 4.75.
        click(term.getContentView().findViewById(R.id.btn_popup_ok));
        assertEquals("36期", text(loan, R.id.tv_loanperiod));
        assertLoan(loan, 27.40, 0.6, 36, 4.75, 4500);
        assertTrue(!ratio.isShowing() && !term.isShowing());
    }

    @Test
    public void estimateOfAnUnknownBidShowsTheSampleAndTheServerText() {
        inquiry("13800005022", GUOMAO);
        // A resp_id of 0 names no bid, so the server's message is shown as a toast and the pages
        // fall back to the sample values.
        FuturePricesActivity f = open(FuturePricesActivity.class, new Intent(app, FuturePricesActivity.class).putExtra("resp_id", 0L));
        waitFor(() -> page(f, 1) != null);
        assertEquals("报价不存在", lastToast());
        // sample: 4 seats, 3.5 L, imported, full price 0.23 万, no service fee
        assertMoney(0.23 + fees(2300, 0, 4, 3480, true), page(f, 1), R.id.tv_money);
    }

    @Test
    public void bidDetailOfAShowroomAndOfAFreePackage() {
        long req = inquiry("13800005023", GUOMAO);
        backend.advance(30 * 60000L);
        // Walks every bid and checks only those of two advisers: one at a showroom, one whose
        // package has no price.
        JSONArray bids = api("buy/priceResp/list.json", "reqId=" + req).getJSONObject("data").getJSONArray("respList");
        for (Object o : bids) {
            JSONObject b = (JSONObject) o;
            if (b.getString("adName").equals("赵敏")) {
                CompetitiveExplainActivity e = explain(req, b.getLongValue("id"));
                assertEquals("展厅: 北京顺义汽车园展厅", text(e.getWindow().getDecorView(), R.id.position));
                assertEquals(View.GONE, e.findViewById(R.id.whole_combo_price).getVisibility());
                assertEquals(List.of("保养两次"), grid(e, R.id.whole_gift_grid_view));
            } else if (b.getString("adName").equals("张伟")) {
                CompetitiveExplainActivity e = explain(req, b.getLongValue("id"));
                assertEquals("此套餐价格要求购买如下内容:", text(e.getWindow().getDecorView(), R.id.whole_combo_price));
                assertEquals(List.of("首保"), grid(e, R.id.whole_grid_view));
                assertEquals(View.GONE, e.findViewById(R.id.whole_gift_price).getVisibility());
            }
        }
    }

    @Test
    public void estimateWaitsForTheBidDetail() {
        inquiry("13800005025", GUOMAO);
        // With ids of 0 the detail never loads, so the estimate button must start nothing.
        CompetitiveExplainActivity e = open(CompetitiveExplainActivity.class, new Intent(app, CompetitiveExplainActivity.class)
                .putExtra("REQ_ID", 0L).putExtra("RESP_ID", 0L).putExtra("ORDER_ID", 0L));
        waitFor(() -> "报价不存在".equals(lastToast()));
        click(e.findViewById(R.id.estimate_price));
        assertNull(nextStarted());
    }

    @Test
    public void formulaPageForLoanAndForFullPayment() {
        // pay_method 0 gives the loan formula and 1 the full-payment formula.
        FutureDetailActivity loan = open(FutureDetailActivity.class, new Intent(app, FutureDetailActivity.class).putExtra("pay_method", 0));
        assertTrue(texts(loan.getWindow().getDecorView()).contains("预估贷款总价"));
        assertEquals(View.VISIBLE, loan.findViewById(R.id.tv_loanperiod_36).getVisibility());
        FutureDetailActivity full = open(FutureDetailActivity.class, new Intent(app, FutureDetailActivity.class).putExtra("pay_method", 1));
        View root = full.getWindow().getDecorView();
        assertTrue(texts(root).contains("预估全款总价"));
        assertEquals("全款总价 = 全款车价 + M", text(root, R.id.tv_price_desc));
        assertEquals("M: 税费险花费", text(root, R.id.tv_price_rate));
        assertEquals(View.GONE, full.findViewById(R.id.tv_price_month).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.tv_loanperiod_36).getVisibility());
        click(full.findViewById(R.id.tv_furture_close));
        assertTrue(full.isFinishing());
    }
}
