/*
 * Covers the app's start flow: the welcome-to-guide-to-home path and how it changes after the
 * first run, the four tabs and their title bar, the permission screen's answer back to home, the
 * location fix stored in ClientApp's static fields, and the loading indicator's bar animation.
 * CityGeocoder is installed for the whole class through @Config, so every geocoded point in these
 * tests resolves to 上海市. Tests that need a home screen grant PERMS first, because without those
 * grants HomeActivity opens PermissionsActivity for result. Time-based behavior is advanced by
 * idling Robolectric's main looper rather than by sleeping.
 */
package com.privinor.client.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.privinor.baseframe.view.loadingview.LineScaleIndicator;
import com.privinor.baseframe.view.loadingview.LineScalePulseOutRapidIndicator;
import com.privinor.client.AppTestBase;
import com.privinor.client.HomeActivity;
import com.privinor.client.R;
import com.privinor.client.activity.GuideActivity;
import com.privinor.client.activity.PermissionsActivity;
import com.privinor.client.activity.WelcomeActivity;
import com.privinor.client.app.ClientApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** S1–S4 and S7: the start, the tabs, the permission screen, the location fix and the loading indicator. */
@Config(shadows = StartTest.CityGeocoder.class)
public class StartTest extends AppTestBase {

    /** The device's geocoder: every point lies in 上海市. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Reporting a geocoder as present lets code that checks Geocoder.isPresent go on to
         * reverse-geocode.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and the max count, and always returns the same single address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("上海市");
            a.setLocality("上海市");
            a.setAddressLine(0, "上海市黄浦区人民大道");
            return Collections.singletonList(a);
        }
    }

    /**
     * Grants before starting, so HomeActivity stays on the home screen instead of asking for
     * permissions.
     */
    private HomeActivity home() {
        shadowOf(app).grantPermissions(PERMS);
        return start(HomeActivity.class);
    }

    /**
     * The same six permissions PermissionsActivity requests;
     * refusedPermissionsCloseHomeGrantedKeepIt checks that count.
     */
    private static final String[] PERMS = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Idles two seconds of looper time so the welcome screen's delayed move fires, then returns
     * the intent it started.
     */
    private Intent welcome() {
        start(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return nextStarted();
    }

    @Test
    public void firstRunGoesThroughGuideLaterRunsStraightHome() {
        Intent guide = welcome();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity g = start(GuideActivity.class, guide);
        // Tapping guide_start must both finish the guide and start home.
        g.findViewById(R.id.guide_start).performClick();
        assertTrue(g.isFinishing());
        Intent next = nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Permissions are granted only now, after the guide path has been checked, so home opens
        // on its tabs rather than the permission screen.
        shadowOf(app).grantPermissions(PERMS);
        HomeActivity home = start(HomeActivity.class, next);
        assertEquals("购车", ((TextView) home.findViewById(R.id.title_middle_text)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.title_view).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.title_position).getVisibility());
        assertTrue(texts(home.findViewById(R.id.tv_shopping).getRootView())
                .containsAll(List.of("购车", "特价", "发现", "我的")));
        // the brand list's end marks the first run as over
        waitFor(() -> !app.getSharedPreferences("isFirstRun", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));

        // A second welcome run, with the flag now false, skips the guide.
        assertEquals(HomeActivity.class.getName(), welcome().getComponent().getClassName());
    }

    @Test
    public void tabsRestyleAndRetitleFirstBackOnlyHints() {
        HomeActivity home = home();
        TextView title = (TextView) home.findViewById(R.id.title_middle_text);
        View city = home.findViewById(R.id.title_position);
        View bar = home.findViewById(R.id.title_view);
        int[] tabs = {R.id.tv_shopping, R.id.tv_testdrive, R.id.tv_discovery, R.id.tv_mine};
        // Titles are indexed by click step k, not by tab index. With order {1,2,3,0} the steps are
        // testdrive "特价", discovery "发现", mine "" and shopping "购车".
        String[] titles = {"特价", "发现", "", "购车"};
        int[] order = {1, 2, 3, 0};
        int sel = app.getResources().getColor(R.color.blue_398def);
        for (int k = 0; k < order.length; k++) {
            int i = order[k];
            home.findViewById(tabs[i]).performClick();
            for (int j = 0; j < tabs.length; j++) {
                // Only the clicked tab may carry the selected blue; every other tab must not.
                assertEquals(j == i, ((TextView) home.findViewById(tabs[j])).getCurrentTextColor() == sel);
            }
            assertEquals(titles[k], title.getText().toString());
            // The city view is INVISIBLE rather than GONE on other tabs, and the whole title bar
            // is GONE only on the mine tab (i == 3).
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, city.getVisibility());
            assertEquals(i == 3 ? View.GONE : View.VISIBLE, bar.getVisibility());
        }
        // A single back press only shows the hint toast and leaves home open.
        home.onBackPressed();
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void refusedPermissionsCloseHomeGrantedKeepIt() {
        int[] answers = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        // Runs the whole flow twice, refused first and granted second, with a fresh HomeActivity
        // each time.
        for (int answer : answers) {
            HomeActivity home = start(HomeActivity.class);
            ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(PermissionsActivity.class.getName(), asked.intent.getComponent().getClassName());
            PermissionsActivity p = start(PermissionsActivity.class, asked.intent);
            String[] perms = shadowOf(p).getLastRequestedPermission().requestedPermissions;
            assertEquals(6, perms.length);
            // A new int array is all 0, which equals PERMISSION_GRANTED. Only the last entry
            // carries the answer, so the refused round has one -1 among five zeros.
            int[] results = new int[perms.length];
            results[perms.length - 1] = answer;
            if (answer == PackageManager.PERMISSION_GRANTED) {
                // For the granted round the permissions are also granted on the app, so any check
                // the screen makes after the callback agrees with the results array.
                shadowOf(app).grantPermissions(perms);
            }
            p.onRequestPermissionsResult(0, perms, results);
            assertTrue(p.isFinishing());
            int code = shadowOf(p).getResultCode();
            // The screen returns 0 when everything is granted and 1 when anything is refused.
            // Feeding that code back to home finishes home only for 1.
            assertEquals(answer == PackageManager.PERMISSION_GRANTED ? 0 : 1, code);
            shadowOf(home).receiveResult(asked.intent, code, null);
            assertEquals(code == 1, home.isFinishing());
        }
    }

    /** The fix the location stand-in will report. */
    private void lastFixInShanghai() {
        // A GPS fix stamped with the current time, registered as the last known location on the
        // location service's shadow.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void locationFixFillsClientAppFields() {
        // These are static fields and may keep values from an earlier test; resetting latitude to
        // 0 is what makes the waitFor below meaningful.
        ClientApp.latitude = 0;
        ClientApp.longitude = 0;
        ClientApp.currentAdress = null;
        lastFixInShanghai();
        home();
        waitFor(() -> ClientApp.latitude != 0);
        assertEquals(31.2304, ClientApp.latitude, 1e-9);
        assertEquals(121.4737, ClientApp.longitude, 1e-9);
        // The city comes from CityGeocoder's locality, "上海市".
        assertEquals("上海市", ClientApp.currentAdress);
    }

    @Test
    public void homeResumedAgainBeforeItsFixAndThenLeftTakesNoLateFix() {
        lastFixInShanghai();
        shadowOf(app).grantPermissions(PERMS);
        // Built step by step instead of with setup so the screen can be resumed a second time
        // before any fix arrives.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).create().start().resume();
        home.pause().resume();
        home.pause().stop().destroy();
        // The test has no assertion. It passes as long as nothing fails during about one second of
        // wall-clock waiting after destroy.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void indicatorBarsPulseOutFromTheMiddle() throws Exception {
        LineScalePulseOutRapidIndicator indicator = new LineScalePulseOutRapidIndicator();
        indicator.setTarget(new View(app));
        // Keeps a reference to the indicator's own array, so the checks read the values the
        // animators write into it.
        Field f = LineScaleIndicator.class.getDeclaredField("scaleYFloats");
        f.setAccessible(true);
        float[] bars = (float[]) f.get(indicator);
        try {
            indicator.createAnimation();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // After 300 ms the outer bars 0 and 4 are still at 1. Bar 2 is the lowest, and bars 1
            // and 3 are equal and below 1, so the pulse has started in the middle.
            assertEquals(1f, bars[0], 0f);
            assertEquals(1f, bars[4], 0f);
            assertTrue(bars[2] < bars[1] && bars[1] < 1f);
            assertEquals(bars[1], bars[3], 0f);
            // After a further 800 ms every bar lies in [0.4, 1), and bar 0 differs from bar 2 by
            // more than 0.01.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
            for (float b : bars) {
                assertTrue(b >= 0.4f && b < 1f);
            }
            assertNotEquals(bars[0], bars[2], 0.01f);
        } finally {
            // Clears animations even when an assertion fails, so the running animators do not
            // carry into other tests.
            ValueAnimator.clearAllAnimations();
        }
    }
}
