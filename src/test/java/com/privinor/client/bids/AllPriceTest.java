/*
 * Checks the bid rankings of one inquiry against the test backend. It covers the list by price and
 * the list by distance, and the distance list after a new position is picked through the address
 * search. It also covers both lists after the screen is recreated, login handling on a refused
 * position change, the search history and the city picker, and the same price list on
 * SelectPriceActivity and ChoosePriceActivity. Each test logs in with its own phone number through
 * inquiry and moves the backend clock so bids exist. Screens are opened through open so they close
 * after the test, and lists are read through their adapters and compared three expected substrings
 * per row.
 */
package com.privinor.client.bids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privinor.client.R;
import com.privinor.client.activity.buy.AllPriceActivity;
import com.privinor.client.activity.buy.CarCity;
import com.privinor.client.activity.buy.ChoosePriceActivity;
import com.privinor.client.activity.buy.CompetitiveExplainActivity;
import com.privinor.client.activity.buy.SearchAddressActivity;
import com.privinor.client.activity.buy.SelectPriceActivity;
import com.privinor.client.activity.buy.VerifyPhoneActivity;
import com.privinor.client.fragment.PositionRankingFragment;
import com.privinor.client.fragment.PriceRankingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import backend.Backend;

/** C2 all bids, C3 change of position, C4 address search, C9 bids by price on screens of their own. */
public class AllPriceTest extends BidsBase {

    /** Each row holds its parts in order: saving or distance, loan price, adviser. */
    private static void assertRows(List<String> rows, String... parts) {
        // Parts come in threes, so the 15 of BY_PRICE mean exactly 5 data rows; integer division
        // drops any leftover parts from the count.
        assertEquals(parts.length / 3, rows.size());
        for (int i = 0; i < parts.length; i++) {
            // Part i belongs to row i / 3: parts 0 to 2 go to row 0, parts 3 to 5 to row 1. Each
            // part only has to appear somewhere in its row's joined text.
            String row = rows.get(i / 3);
            assertTrue(row + " lacks " + parts[i], row.contains(parts[i]));
        }
    }

    /**
     * Five rows of saving, loan price and adviser, with loan prices rising. In these numbers each
     * saving plus its loan price comes to 30.28, for example 3.78 + 26.50, which is the guide
     * price ReportTest expects for spec 1011.
     */
    private static final String[] BY_PRICE = {
            "节省 3.78 万", "26.50", "赵敏", "节省 3.33 万", "26.95", "李娜", "节省 3.03 万", "27.25", "陈晨",
            "节省 2.88 万", "27.40", "王磊", "节省 2.42 万", "27.86", "张伟"};

    private static ListView list(Fragment f) {
        // The ranking fragments are reached through their static getInstance, so this reads
        // whichever instance is current; BidsBase clears them before each test.
        return (ListView) f.getView().findViewById(R.id.abListView);
    }

    private static View shown(ListView l, int row) {
        // ListView has children only for visible rows, so a data row maps to child header count +
        // row − first visible position; with one header and nothing scrolled, row 1 is child 2.
        // Returns null for a row that is off screen.
        return l.getChildAt(l.getHeaderViewsCount() + row - l.getFirstVisiblePosition());
    }

    private Intent clickRow(ListView l, int row) {
        // The position passed is row + 1, which counts the one header view ahead of the data rows.
        l.performItemClick(shown(l, row), row + 1, 0);
        settle();
        return nextStarted();
    }

    @Test
    public void bidsByPriceByDistanceAndFromANewPosition() {
        long req = inquiry("13800005011", GUOMAO);
        // 30 × 60000 ms moves the backend 30 minutes on, after which five bids rank; two minutes
        // give only one bid, as ReportTest shows.
        backend.advance(30 * 60000L);
        AllPriceActivity a = open(AllPriceActivity.class, new Intent(app, AllPriceActivity.class).putExtra("REQ_ID", req));
        ListView byPrice = list(PriceRankingFragment.getInstance());
        // 7 is the 5 data rows plus the header and footer views the adapter count includes.
        // Waiting for the top saving as well makes sure the sorted list has arrived, not just a
        // list of that size.
        waitFor(() -> byPrice.getCount() == 7 && rows(byPrice).get(0).contains("节省 3.78 万"));
        // Lets the list lay out its children so that shown finds row 0.
        settle();
        assertRows(rows(byPrice), BY_PRICE);
        assertTrue(String.join(" ", texts(shown(byPrice, 0))).contains("节省 3.78 万"));
        // The top bid's id is read from the backend directly, so it can be compared with the id
        // the click hands on.
        long first = api("buy/priceResp/list.json", "reqId=" + req).getJSONObject("data").getJSONArray("respList").getJSONObject(0).getLongValue("id");
        Intent explain = clickRow(byPrice, 0);
        assertEquals(CompetitiveExplainActivity.class.getName(), explain.getComponent().getClassName());
        assertEquals(first, explain.getLongExtra("RESP_ID", 0));
        assertEquals(req, explain.getLongExtra("REQ_ID", 0));

        click(a.findViewById(R.id.position_ranking_rel));
        ListView byPlace = list(PositionRankingFragment.getInstance());
        waitFor(() -> byPlace.getCount() == 7);
        // Rows are ordered by distance from GUOMAO, with the "超过15km" row last.
        assertRows(rows(byPlace), "62m", "27.40", "王磊", "11km", "26.95", "李娜", "14km", "27.25", "陈晨",
                "15km", "27.86", "张伟", "超过15km", "26.50", "赵敏");

        click(PositionRankingFragment.getInstance().getView().findViewById(R.id.change_position));
        // change_position starts the search for a result; the same request intent is replayed
        // below with the pick.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SearchAddressActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Robolectric only records started activities, so the search screen is built here from the
        // recorded intent.
        SearchAddressActivity s = open(SearchAddressActivity.class, asked.intent);
        ((EditText) s.findViewById(R.id.search_address_edit)).setText("中关村");
        ListView tips = (ListView) s.findViewById(R.id.abListView);
        // Typing runs the search; the wait ends once the adapter holds the single expected tip.
        waitFor(() -> tips.getAdapter() != null && tips.getCount() == 1);
        // A null view suffices because the pick is taken by position.
        tips.performItemClick(null, 0, 0);
        assertEquals(20, shadowOf(s).getResultCode());
        Intent picked = shadowOf(s).getResultIntent();
        assertEquals("中关村广场", picked.getStringExtra("ITEM_ADDRESS"));
        assertEquals(116.315941, picked.getDoubleExtra("ITEM_LONGITUDE", 0), 1e-6);
        assertEquals(39.983424, picked.getDoubleExtra("ITEM_LATITUDE", 0), 1e-6);
        assertTrue(s.isFinishing());

        // Delivers the pick as the result, with the same code 20 the search returned. The distance
        // ranking then reloads from the new position, with a 22m row at the top.
        shadowOf(a).receiveResult(asked.intent, 20, picked);
        waitFor(() -> rows(byPlace).get(0).contains("22m"));
        assertEquals("中关村广场", ((TextView) PositionRankingFragment.getInstance().getView().findViewById(R.id.position_info)).getText().toString());
        // Two rows tie at 14km; their order is the one the backend returns.
        assertRows(rows(byPlace), "22m", "27.25", "陈晨", "8km", "26.95", "李娜", "14km", "27.86", "张伟",
                "14km", "27.40", "王磊", "超过15km", "26.50", "赵敏");
    }

    @Test
    public void bothRankingsLoadAgainWhenTheScreenIsRecreated() {
        long req = inquiry("13800005013", GUOMAO);
        backend.advance(30 * 60000L);
        ActivityController<AllPriceActivity> c = Robolectric.buildActivity(AllPriceActivity.class,
                new Intent(app, AllPriceActivity.class).putExtra("REQ_ID", req)).setup();
        // Built through Robolectric directly rather than open, so this test closes the controller
        // itself at the end.
        waitFor(() -> list(PriceRankingFragment.getInstance()).getCount() == 7);
        // Recreation replaces the fragments, so every later read goes through getInstance again.
        c.recreate();
        waitForRequests();
        assertRows(rows(list(PriceRankingFragment.getInstance())), BY_PRICE);
        click(c.get().findViewById(R.id.position_ranking_rel));
        waitForRequests();
        assertTrue(rows(list(PositionRankingFragment.getInstance())).get(0).contains("62m"));
        c.pause().stop().destroy();
    }

    @Test
    public void positionChangeRefusedForLoginOpensLoginOnce() {
        long req = inquiry("13800005014", GUOMAO);
        AllPriceActivity a = open(AllPriceActivity.class, new Intent(app, AllPriceActivity.class).putExtra("REQ_ID", req));
        click(a.findViewById(R.id.position_ranking_rel));
        click(PositionRankingFragment.getInstance().getView().findViewById(R.id.change_position));
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        // Lets the position tab's own requests finish before the failing route is in place.
        waitForRequests();
        // Only while the block runs does the address update answer with code 103 and its login
        // message.
        withRoute("buy/addr/update.json", r -> { throw new Backend.Reply(103, "请先登录"); }, () -> {
            shadowOf(a).receiveResult(asked.intent, 20, new Intent().putExtra("ITEM_ADDRESS", "中关村广场")
                    .putExtra("ITEM_LONGITUDE", 116.315941).putExtra("ITEM_LATITUDE", 39.983424));
            waitForRequests();
        });
        int logins = 0;
        // Drains every started intent and counts those for VerifyPhoneActivity; exactly one is
        // allowed however many requests were refused.
        for (Intent i; (i = nextStarted()) != null; ) {
            if (VerifyPhoneActivity.class.getName().equals(i.getComponent().getClassName())) logins++;
        }
        assertEquals(1, logins);
    }

    private SearchAddressActivity search() {
        // A new search screen each time, so it loads the stored history afresh.
        SearchAddressActivity s = open(SearchAddressActivity.class, new Intent(app, SearchAddressActivity.class));
        settle();
        return s;
    }

    private void pick(String keyword) {
        SearchAddressActivity s = search();
        ((EditText) s.findViewById(R.id.search_address_edit)).setText(keyword);
        settle();
        ((ListView) s.findViewById(R.id.abListView)).performItemClick(null, 0, 0);
    }

    private List<String> history() {
        SearchAddressActivity s = search();
        ListView l = (ListView) s.findViewById(R.id.abListView);
        // With no history the adapter may be unset, which counts as an empty list. The clear
        // button must be GONE exactly when nothing is shown.
        List<String> shown = l.getAdapter() == null ? new java.util.ArrayList<>() : rows(l);
        assertEquals(shown.isEmpty() ? View.GONE : View.VISIBLE, s.findViewById(R.id.clear_history).getVisibility());
        return shown;
    }

    @Test
    public void searchKeepsPickedPlacesNewestFirstUntilCleared() {
        // Starts from an empty history, whatever earlier picks left behind.
        click(search().findViewById(R.id.clear_history));
        assertTrue(history().isEmpty());
        pick("天安门");
        pick("国贸");
        // Picking 天安门 again adds no second entry and does not move the first one: the expected
        // order is 国贸商城 above 天安门广场.
        pick("天安门");
        List<String> shown = history();
        assertEquals(2, shown.size());
        assertTrue(shown.get(0).contains("国贸商城"));
        assertTrue(shown.get(1).contains("天安门广场") && shown.get(1).contains("北京市东城区"));

        SearchAddressActivity s = search();
        click(s.findViewById(R.id.clear_history));
        // Clearing empties the open screen's list at once, not only the stored history.
        assertEquals(0, ((ListView) s.findViewById(R.id.abListView)).getCount());
        assertEquals(View.GONE, s.findViewById(R.id.clear_history).getVisibility());
        assertTrue(history().isEmpty());
    }

    @Test
    public void searchTakesTheCityPickedForIt() {
        SearchAddressActivity s = search();
        click(s.findViewById(R.id.search_city));
        ShadowActivity.IntentForResult asked = shadowOf(s).getNextStartedActivityForResult();
        CarCity c = open(CarCity.class, asked.intent);
        click(c.findViewById(R.id.all_city));
        // CarCity's result is handed back to the search screen by hand, with its own code and
        // intent.
        shadowOf(s).receiveResult(asked.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals("北京市", ((TextView) s.findViewById(R.id.search_city)).getText().toString());
    }

    @Test
    public void bidsByPriceOnScreensOfTheirOwn() {
        long req = inquiry("13800005012", GUOMAO);
        backend.advance(30 * 60000L);
        // This screen takes lower-case extras req_id and order_id, unlike the REQ_ID of
        // AllPriceActivity.
        SelectPriceActivity sp = open(SelectPriceActivity.class, new Intent(app, SelectPriceActivity.class)
                .putExtra("req_id", req).putExtra("order_id", 0L));
        ListView l = (ListView) sp.findViewById(R.id.abListView);
        waitFor(() -> l.getCount() == 7);
        settle();
        assertRows(rows(l), BY_PRICE);
        // The adviser area inside row 1 opens that adviser's card without starting the bid detail.
        click(shown(l, 1).findViewById(R.id.adviser_ll));
        waitFor(() -> sp.findViewById(R.id.show_adviser_info_ll).getVisibility() == View.VISIBLE);
        assertEquals("158人", ((TextView) sp.findViewById(R.id.adviser_service_num)).getText().toString());
        Intent explain = clickRow(l, 1);
        assertEquals(req, explain.getLongExtra("REQ_ID", 0));
        // Only a positive RESP_ID is checked here, not which bid it names.
        assertTrue(explain.getLongExtra("RESP_ID", 0) > 0);

        // ChoosePriceActivity hosts a PriceRankingFragment too; getInstance now returns that one.
        open(ChoosePriceActivity.class, new Intent(app, ChoosePriceActivity.class).putExtra("req_id", req));
        ListView chosen = list(PriceRankingFragment.getInstance());
        waitFor(() -> chosen.getCount() == 7);
        assertRows(rows(chosen), BY_PRICE);
        // Row 4 is the last of the five data rows.
        assertEquals(CompetitiveExplainActivity.class.getName(), clickRow(chosen, 4).getComponent().getClassName());
    }
}
