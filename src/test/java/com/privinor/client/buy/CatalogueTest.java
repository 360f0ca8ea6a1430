/*
 * Drives the buy catalogue screens against the in-process backend: the home screen's brand tab,
 * the standalone brand picker, the series drawer, the hot-car carousel and the buy home fragment
 * with its working-hours check. Each test starts a screen and waits with settle or drawn until
 * replies have laid out. It then taps views and asserts on visible text, popups, dialogs and the
 * next started intent. The server clock is moved for the working-hours cases and moved back in a
 * finally block. Route overrides are scoped to a withRoute block.
 */
package com.privinor.client.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.client.HomeActivity;
import com.privinor.client.R;
import com.privinor.client.activity.WebViewActivity;
import com.privinor.client.activity.buy.CarCity;
import com.privinor.client.activity.buy.CompleteCarActivity;
import com.privinor.client.activity.buy.SelectCarGrandActivity;
import com.privinor.client.fragment.HomeFragment;
import com.privinor.client.utils.SharedPreferenceUtil;
import com.privinor.client.view.MyDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;

import backend.Backend;

/** B1–B5 and B12: hot cars, the A–Z brand list, its search, the series drawer, the guide and the buy home. */
public class CatalogueTest extends BuyScreens {

    /**
     * Grants every permission the app's package info lists as requested before starting, so
     * permission checks made by the home screen succeed rather than being refused.
     */
    private HomeActivity home() throws Exception {
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        return start(HomeActivity.class);
    }

    /**
     * The index view wraps the list, so the first ListView beneath it is taken. Waiting for one
     * known brand row ensures the catalogue reply has arrived and the rows are laid out before
     * callers read texts.
     */
    private static ListView brands(Activity a) {
        ListView list = first(a.findViewById(R.id.indexListView), ListView.class);
        settle(() -> text(list, "丰田") != null);
        return list;
    }

    /**
     * The condition is true at once, but settle still idles the main looper 50 ms before checking
     * it. That lets the search filter apply before the caller reads the list.
     */
    private static void type(Activity a, String s) {
        first(a.findViewById(R.id.searchview), EditText.class).setText(s);
        settle(() -> true);
    }

    /**
     * The full list is hot cars, then letter headers each followed by their brands: 13 rows. The
     * search matches pinyin initials ("bm") or a character ("田") and keeps each match's letter
     * header. Clearing the search restores all 13 rows.
     */
    @Test
    public void brandTabListsHotCarsAndBrandsByPinyinAndSearchFilters() throws Exception {
        HomeActivity home = home();
        ListView list = brands(home);
        assertEquals(Arrays.asList("热门车型", "奥迪A4L 进取型 热销", "雅阁 舒适版 限时优惠", "A", "奥迪",
                "B", "宝马", "本田", "比亚迪", "D", "大众", "F", "丰田"), texts(list));
        type(home, "bm");
        assertEquals(Arrays.asList("B", "宝马"), texts(list));
        type(home, "田");
        assertEquals(Arrays.asList("B", "本田", "F", "丰田"), texts(list));
        type(home, "");
        assertEquals(13, texts(list).size());
    }

    /**
     * The guide popup appears once the brand list shows and closes on its button. Starting the
     * home screen again must not show a new popup, checked by the latest popup still being the
     * same instance.
     */
    @Test
    public void inquiryGuideShowsOnceAfterTheBrandList() throws Exception {
        brands(home());
        PopupWindow guide = shadowOf(app).getLatestPopupWindow();
        assertNotNull(guide);
        assertTrue(guide.isShowing());
        assertNotNull(text(guide.getContentView(), "如何询价"));
        guide.getContentView().findViewById(R.id.guide_know).performClick();
        assertFalse(guide.isShowing());
        brands(home());
        assertSame(guide, shadowOf(app).getLatestPopupWindow());
    }

    /**
     * The carousel starts with the left arrow hidden, and two clicks right reach the last pair.
     * There the right arrow and the right car's badge are hidden. The left image opens the inquiry
     * form with that car's spec id as SPECID, 5011 here.
     */
    @Test
    public void hotCarCarouselPagesAndOpensTheInquiryFormWithItsSpec() throws Exception {
        HomeActivity home = home();
        ListView list = brands(home);
        View right = list.findViewById(R.id.radioRight);
        assertEquals(View.INVISIBLE, list.findViewById(R.id.radioLeft).getVisibility());
        right.performClick();
        right.performClick();
        assertEquals("卡罗拉 1.2T 到店有礼", ((TextView) list.findViewById(R.id.imgLeftInfo)).getText().toString());
        assertEquals("秦EV 新能源免购置税", ((TextView) list.findViewById(R.id.imgRightInfo)).getText().toString());
        assertEquals(View.INVISIBLE, right.getVisibility());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.imgRight_state).getVisibility());
        list.findViewById(R.id.imgLeft).performClick();
        Intent form = nextStarted();
        assertEquals(CompleteCarActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(5011L, form.getLongExtra("SPECID", 0));
    }

    /**
     * On the last page the right car has no badge. Paging back must show the badge again for the
     * car now on the right, rather than keep the hidden state from the previous page.
     */
    @Test
    public void hotCarBadgeShowsAgainWhenPagingBackFromACarWithoutOne() {
        ListView list = brands(start(SelectCarGrandActivity.class));
        View right = list.findViewById(R.id.radioRight);
        right.performClick();
        right.performClick();
        assertEquals(View.INVISIBLE, list.findViewById(R.id.imgRight_state).getVisibility());
        list.findViewById(R.id.radioLeft).performClick();
        assertEquals("卡罗拉 1.2T 到店有礼", ((TextView) list.findViewById(R.id.imgRightInfo)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.imgRight_state).getVisibility());
    }

    /**
     * With a one-car reply the hot block holds that car alone before the first letter header. Its
     * left image still opens the form with that car's spec id.
     */
    @Test
    public void aSingleHotCarShowsAloneAndOpensItsForm() {
        withRoute("buy/hotSpec/list.json", r -> JSON.parseObject(
                "{\"hotList\":[{\"specId\":1011,\"status\":1,\"description\":\"奥迪A4L 进取型 热销\"}]}"), () -> {
            ListView list = brands(start(SelectCarGrandActivity.class));
            assertEquals(Arrays.asList("热门车型", "奥迪A4L 进取型 热销", "A", "奥迪"), texts(list).subList(0, 4));
            list.findViewById(R.id.imgLeft).performClick();
            assertEquals(1011L, nextStarted().getLongExtra("SPECID", 0));
        });
    }

    /**
     * Tapping a brand opens the right-hand drawer. drawn is used because the drawer only slides
     * while the window is drawn. The drawer lists series under maker headers with on-sale counts.
     * A series row opens the form with SERIESID, and back closes the drawer.
     */
    @Test
    public void brandOpensDrawerWithSeriesByMakerAndSeriesOpensForm() throws Exception {
        HomeActivity home = home();
        tapRow(brands(home), "本田");
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        View side = home.findViewById(R.id.drawerLayoutFrameLayout);
        drawn(home, () -> text(side, "思域") != null);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        assertEquals(Arrays.asList("本田", "广汽本田", "雅阁", "在售2款", "飞度", "在售2款", "东风本田", "思域", "在售2款"),
                texts(side));
        row(first(side, ListView.class), "飞度").performClick();
        Intent form = nextStarted();
        assertEquals(CompleteCarActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(302L, form.getLongExtra("SERIESID", 0));
        home.onBackPressed();
        drawn(home, () -> !drawer.isDrawerOpen(Gravity.RIGHT));
    }

    /**
     * The standalone picker shares the list, search and drawer. The first back only closes the
     * drawer; the second back finishes the screen.
     */
    @Test
    public void brandPickerScreenSearchesAndOpensSeries() {
        SelectCarGrandActivity picker = start(SelectCarGrandActivity.class);
        assertEquals("选择品牌", ((TextView) picker.findViewById(R.id.title_middle_text)).getText().toString());
        ListView list = brands(picker);
        type(picker, "bao");
        tapRow(list, "宝马");
        View side = picker.findViewById(R.id.drawerLayoutFrameLayout);
        drawn(picker, () -> text(side, "宝马X1") != null);
        assertEquals(Arrays.asList("宝马", "华晨宝马", "宝马3系", "在售2款", "宝马X1", "在售2款"), texts(side));
        row(first(side, ListView.class), "宝马3系").performClick();
        assertEquals(201L, nextStarted().getLongExtra("SERIESID", 0));
        picker.onBackPressed();
        drawn(picker, () -> !((DrawerLayout) picker.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.RIGHT));
        assertFalse(picker.isFinishing());
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }

    /** Moves the server clock to the given time of day in the working hours' zone; returns the shift. */
    private static long clockAt(int hour) {
        // Keeps today's date in that zone and sets the time to the hour. The shift is that instant
        // minus the backend's clock, so with the backend at 15:00 and hour 22, the shift is 7
        // hours in ms. The caller undoes it with advance(-shift).
        ZonedDateTime t = ZonedDateTime.now(ZoneId.of("Asia/Shanghai")).with(LocalTime.of(hour, 0));
        long shift = t.toInstant().toEpochMilli() - backend.now();
        backend.advance(shift);
        return shift;
    }

    /**
     * The fragment is hosted on a CarCity screen and marked visible by hand. The test then waits
     * for both the banner pager and the stored session time, which must be 30 minutes in ms.
     */
    @Test
    public void buyHomeShowsBannersStoresTimeoutAndChecksWorkingHours() {
        BaseActivity host = start(CarCity.class);
        HomeFragment f = new HomeFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.setUserVisibleHint(true);
        View root = f.getView();
        settle(() -> first(root, ViewPager.class) != null
                && (Long) SharedPreferenceUtil.get(host, "SAVE_EFFECTIVE_TIME", 0L) != 0L);
        assertEquals(30 * 60000L, SharedPreferenceUtil.get(host, "SAVE_EFFECTIVE_TIME", 0L));
        ViewPager banners = first(root, ViewPager.class);
        assertEquals(2, banners.getAdapter().getCount());
        banners.getChildAt(0).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.carshop.example/buyhtml/c/ad1.html", web.getStringExtra(WebViewActivity.URL));

        // At 22:00, outside the 09:00–21:00 hours, choosing a price must show the hours dialog and
        // start no screen.
        long shift = clockAt(22);
        try {
            tap(root.findViewById(R.id.choose_price));
            settle(() -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
            assertNotNull(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    "亲, 全城销售的工作时间为09:00--21:00 , 请您耐心等待哦~"));
            ShadowDialog.getLatestDialog().dismiss();
            assertEquals(null, nextStarted());
        } finally {
            backend.advance(-shift);
        }
        // At 10:00, inside working hours, the same tap must open the brand picker.
        shift = clockAt(10);
        try {
            tap(root.findViewById(R.id.choose_price));
            // A one-slot array keeps the intent the condition read, since the lambda cannot assign
            // a local.
            Intent[] next = new Intent[1];
            settle(() -> (next[0] = nextStarted()) != null);
            assertEquals(SelectCarGrandActivity.class.getName(), next[0].getComponent().getClassName());
        } finally {
            backend.advance(-shift);
        }
    }

    /** The buy home hosted on a plain screen, its first replies in. */
    private HomeFragment buyHome() {
        // Returns only after pending requests are answered, so the tests tap choose-price on a
        // loaded fragment.
        HomeFragment f = new HomeFragment();
        start(CarCity.class).getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.setUserVisibleHint(true);
        waitForRequests();
        return f;
    }

    /**
     * A 500 reply must show its message as a toast and close the loading dialog captured just
     * after the tap. With no active network the tap must leave the latest dialog closed as well.
     */
    @Test
    public void workingHoursCheckThatFailsOrIsOfflineClosesItsLoadingDialog() {
        View choose = buyHome().getView().findViewById(R.id.choose_price);
        withRoute("buy/getNowTimeType.json", r -> {
            throw new Backend.Reply(500, "服务器繁忙");
        }, () -> {
            tap(choose);
            Dialog loading = ShadowDialog.getLatestDialog();
            waitForRequests();
            assertEquals("服务器繁忙", lastToast());
            assertFalse(loading.isShowing());
        });
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(choose);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Hours sent as HH:MM strings must appear unchanged in the dialog text.
     */
    @Test
    public void workingHoursSentAsHourAndMinuteShowAsSent() {
        View choose = buyHome().getView().findViewById(R.id.choose_price);
        withRoute("buy/getNowTimeType.json",
                r -> JSON.parseObject("{\"result\":\"0\",\"workTimeStart\":\"09:00\",\"workTimeEnd\":\"21:00\"}"), () -> {
            tap(choose);
            settle(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
            assertNotNull(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    "亲, 全城销售的工作时间为09:00--21:00 , 请您耐心等待哦~"));
        });
    }
}
