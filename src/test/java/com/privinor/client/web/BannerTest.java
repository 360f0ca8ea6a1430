/*
 * Hosts HomeFragment inside a plain AboutUsActivity and checks the banner: two pages, dot images
 * that follow the current page, a tap that opens the page's link in WebViewActivity, and scheduled
 * turns that stop once the host is destroyed. turners picks out the banner's executor threads by
 * comparing thread sets taken before and after it starts, and dots reads each dot's drawable
 * resource id.
 */
package com.privinor.client.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privinor.client.AppTestBase;
import com.privinor.client.R;
import com.privinor.client.activity.WebViewActivity;
import com.privinor.client.activity.buy.AboutUsActivity;
import com.privinor.client.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Job F6: the banner carousel of the home page (HomeFragment, which no screen hosts, so a plain screen hosts it). */
public class BannerTest extends AppTestBase {

    @Test
    public void bannerPagesItselfMovesItsDotsAndATapOpensItsLink() {
        AboutUsActivity host = start(AboutUsActivity.class);
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The banner is awaited only after the fragment is marked visible to the user.
        home.setUserVisibleHint(true);
        LinearLayout box = home.getView().findViewById(R.id.my_viewpager);
        waitFor(() -> box.getChildCount() > 0);
        ViewPager pager = box.findViewById(R.id.viewpager);
        LinearLayout dots = box.findViewById(R.id.linearlayout);
        assertEquals(2, pager.getAdapter().getCount());
        // Page 0 is current at first, so the first dot is white and the second gray.
        assertEquals(Arrays.asList(R.drawable.guide_icon_white, R.drawable.guide_icon_gray), dots(dots));

        // The pager turns by itself; once it reaches page 1 the two dot images swap.
        waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals(Arrays.asList(R.drawable.guide_icon_gray, R.drawable.guide_icon_white), dots(dots));
        // Waits until both page views exist before tapping the second one.
        waitFor(() -> pager.getChildCount() == 2);
        pager.getChildAt(1).performClick();
        Intent opened = nextStarted();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.carshop.example/buyhtml/c/ad2.html", opened.getStringExtra(WebViewActivity.URL));
        // The link opens with an empty FROM extra.
        assertEquals("", opened.getStringExtra(WebViewActivity.FROM));
    }

    @Test
    public void closingTheScreenStopsTheBannerTurns() {
        // Executor threads that already exist are recorded first, so only the banner's own threads
        // are kept later.
        Set<Thread> before = turners();
        ActivityController<AboutUsActivity> host = Robolectric.buildActivity(AboutUsActivity.class).setup();
        HomeFragment home = new HomeFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        home.setUserVisibleHint(true);
        Set<Thread> banner = new HashSet<>();
        waitFor(() -> {
            banner.addAll(turners());
            banner.removeAll(before);
            return !banner.isEmpty();
        });
        host.pause().stop().destroy();
        // Destroying the host must end every thread the banner started.
        waitFor(() -> banner.stream().noneMatch(Thread::isAlive));
    }

    /** Threads of plain executors waiting for their next scheduled turn. */
    private static Set<Thread> turners() {
        // Matches threads whose names start with "pool-", the names the default executor thread
        // factory gives, while their stacks sit in a ScheduledThreadPoolExecutor's delay queue.
        Set<Thread> out = new HashSet<>();
        Thread.getAllStackTraces().forEach((t, stack) -> {
            if (t.getName().startsWith("pool-") && Arrays.stream(stack)
                    .anyMatch(f -> f.getClassName().endsWith("ScheduledThreadPoolExecutor$DelayedWorkQueue"))) {
                out.add(t);
            }
        });
        return out;
    }

    /**
     * Returns each dot's drawable resource id in child order, as recorded by Robolectric's
     * drawable shadow.
     */
    private static List<Integer> dots(LinearLayout dots) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < dots.getChildCount(); i++) {
            out.add(shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        return out;
    }
}
