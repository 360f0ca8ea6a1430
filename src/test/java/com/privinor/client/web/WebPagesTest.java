/*
 * Exercises the 特价 and 发现 tabs and the web page screens without a real browser. Page events are
 * imitated by calling the WebView shadow's recorded clients directly: onReceivedError,
 * onPageFinished, onReceivedTitle and shouldOverrideUrlLoading. The page's script is imitated by
 * bridge(), which calls getContent on the named JavaScript interface. A share is followed from the
 * title bar's share button to the latest popup window, and share() unwraps the chooser intent to
 * get the intent sent to the share sheet. Each test starts its own screen through the base class's
 * start and reads outcomes through lastToast and nextStarted.
 */
package com.privinor.client.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.privinor.client.AppTestBase;
import com.privinor.client.HomeActivity;
import com.privinor.client.R;
import com.privinor.client.WBShareActivity;
import com.privinor.client.activity.DiscoveryWebview;
import com.privinor.client.activity.WebViewActivity;
import com.privinor.client.app.ClientApp;
import com.privinor.client.fragment.ActivityWebViewFragment;
import com.privinor.client.fragment.DriveWebViewFragment;
import com.privinor.client.wxapi.WXEntryActivity;

import org.junit.Test;

import java.lang.reflect.Method;

/** Jobs F1–F4: the 特价 and 发现 tabs, the web page screens and sharing. */
public class WebPagesTest extends AppTestBase {
    private static final String HOT = "https://www.drive-promo.example/hothtml/hot.html";

    @Test
    public void specialOfferTabSharesOnceThePageHasReportedItsShareData() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.tv_testdrive).performClick();
        assertEquals("特价", title(home));
        WebView page = web(home, DriveWebViewFragment.class);
        assertEquals(HOT, shadowOf(page).getLastLoadedUrl());

        // Sharing before the page has reported its data gives only the wait toast.
        home.findViewById(R.id.title_share).performClick();
        assertEquals("正在加载页面，请稍等！", lastToast());

        // Error -2 with a name-not-resolved message must produce the load-failure toast.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", HOT);
        assertEquals("网页加载失败", lastToast());
        shadowOf(page).getWebViewClient().onPageFinished(page, HOT);
        // Arguments in getContent order: the title, a flag, the image URL, the description, then
        // the circle text and the friend text.
        bridge(page, "hot_obj", "特价车", "1", "http://www.drive-promo.example/s.png", "直降三万", "圈里特价", "好友特价");
        home.findViewById(R.id.title_share).performClick();
        Intent sent = share(R.id.tv_circle);
        // The circle share is built from the circle text and the description on separate lines,
        // then the page URL with ?app=false appended.
        assertEquals("圈里特价\n直降三万\n" + HOT + "?app=false", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("https://www.drive-promo.example/s.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("成功了", lastToast());

        String link = "https://www.drive-promo.example/hothtml/car.html?id=7";
        // A link under the same site is consumed by the tab and opens WebViewActivity with the
        // link and an empty FROM, instead of loading inside the tab.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        Intent opened = nextStarted();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra(WebViewActivity.URL));
        assertEquals("", opened.getStringExtra(WebViewActivity.FROM));
    }

    @Test
    public void discoveryLinkOpensItsPageWithTheLocationAndBackWalksTheVisitedPages() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.tv_discovery).performClick();
        assertEquals("发现", title(home));
        WebView find = web(home, ActivityWebViewFragment.class);
        assertEquals("https://www.carshipping.example/findhtml/find.html", shadowOf(find).getLastLoadedUrl());
        String first = "https://www.carshipping.example/findhtml/keep.html?maintain=true";
        assertTrue(shadowOf(find).getWebViewClient().shouldOverrideUrlLoading(find, first));
        Intent intent = nextStarted();
        assertEquals(DiscoveryWebview.class.getName(), intent.getComponent().getClassName());

        // Set before the screen starts, because the location is appended to the first URL when the
        // screen loads it.
        ClientApp.longitude = 116.4;
        ClientApp.latitude = 39.9;
        DiscoveryWebview screen = start(DiscoveryWebview.class, intent);
        WebView page = (WebView) screen.findViewById(R.id.webView);
        // Uses & because the link already has a query, and the order is longitude then latitude.
        String located = first + "&Location=116.4,39.9";
        assertEquals(located, shadowOf(page).getLastLoadedUrl());

        follow(page, "https://www.carshipping.example/findhtml/a.html");
        follow(page, "https://www.carshipping.example/findhtml/b.html");
        // A tel: link starts ACTION_CALL and leaves the page where it was, so it adds no entry to
        // the back history.
        follow(page, "tel:4008001234");
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
        assertEquals("https://www.carshipping.example/findhtml/b.html", shadowOf(page).getLastLoadedUrl());

        // Each back tap reloads the previous page: b, then a, then the located first page, and
        // only the third tap finishes the screen.
        screen.findViewById(R.id.titleBack).performClick();
        assertEquals("https://www.carshipping.example/findhtml/a.html", shadowOf(page).getLastLoadedUrl());
        screen.findViewById(R.id.titleBack).performClick();
        assertEquals(located, shadowOf(page).getLastLoadedUrl());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.titleBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void webPageScreenTakesItsTitleFromThePageCallsAndShares() throws Exception {
        String url = "https://www.carshop.example/buyhtml/c/about.html";
        ClientApp.toWebView(app, "", url);
        WebViewActivity screen = start(WebViewActivity.class, nextStarted());
        WebView page = (WebView) screen.findViewById(R.id.webView);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "关于我们");
        assertEquals("关于我们", title(screen));
        // Share stays invisible until the page reports share data through the bridge.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.title_share).getVisibility());

        follow(page, "tel:01088886666");
        assertEquals("tel:01088886666", nextStarted().getDataString());

        String next = "https://www.carshop.example/buyhtml/c/news.html?id=3";
        follow(page, next);
        assertEquals(next, shadowOf(page).getLastLoadedUrl());
        bridge(page, "local_obj", "新闻", "1", "https://www.carshop.example/n.png", "好消息", "圈里新闻");
        // The title reported through the bridge replaces the one from onReceivedTitle.
        assertEquals("新闻", title(screen));
        screen.findViewById(R.id.title_share).performClick();
        Intent sent = share(R.id.tv_sina);
        // The Weibo text is the description joined straight to the URL with no line breaks, and
        // &app=false because the URL already has a query.
        assertEquals("好消息" + next + "&app=false", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("https://www.carshop.example/n.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // Empty share data clears the title and hides the share button again.
        bridge(page, "local_obj", "", "", "", "", "");
        assertEquals("", title(screen));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.title_share).getVisibility());
    }

    @Test
    public void shareTargetsTakeTheirOwnTitlesAndCallbackScreensFinish() throws Exception {
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra(WebViewActivity.FROM, "服务说明").putExtra(WebViewActivity.URL, "https://www.testdrive.example/drivehtml/service.html");
        WebViewActivity screen = start(WebViewActivity.class, intent);
        WebView page = (WebView) screen.findViewById(R.id.webView);
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "试驾服务");
        // A non-empty FROM wins over the title the page reports.
        assertEquals("服务说明", title(screen));
        bridge(page, "local_obj", "服务说明页", "1", "", "到店试驾", "");
        assertEquals("服务说明页", title(screen));

        screen.findViewById(R.id.title_share).performClick();
        Intent friend = share(R.id.tv_wechat);
        // The WeChat share uses the title the page reported, not the bridge title, both in the
        // text and the subject.
        assertEquals("试驾服务\n到店试驾\nhttps://www.testdrive.example/drivehtml/service.html?app=false",
                friend.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("试驾服务", friend.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNull(friend.getParcelableExtra(Intent.EXTRA_STREAM));
        screen.findViewById(R.id.title_share).performClick();
        assertEquals("试驾服务", share(R.id.tv_circle).getStringExtra(Intent.EXTRA_SUBJECT));

        screen.findViewById(R.id.title_share).performClick();
        // Tapping the blank area closes the popup without starting any share.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_blank).performClick();
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        assertNull(nextStarted());

        // Both callback screens are expected to finish as soon as they start.
        for (Class<? extends Activity> callback : new Class[]{WXEntryActivity.class, WBShareActivity.class}) {
            assertTrue(start(callback).isFinishing());
        }
    }

    private HomeActivity home() throws Exception {
        // Grants every permission the manifest requests, so start-up is not held up by permission
        // prompts.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        return start(HomeActivity.class);
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_middle_text)).getText().toString();
    }

    /**
     * Returns the webView of the first attached fragment of the given class, and fails the test if
     * the tab never added one.
     */
    private static WebView web(HomeActivity home, Class<? extends Fragment> cls) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView().findViewById(R.id.webView);
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    private static void follow(WebView page, String url) {
        // true means the client took the URL over instead of letting the WebView load it as is.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url));
    }

    /** Plays the page's script: it reads the hNav* elements and calls getContent on the bridge. */
    private static void bridge(WebView page, String name, Object... texts) throws Exception {
        // The name must match the one the screen registered, or the lookup finds no bridge.
        Object bridge = shadowOf(page).getJavascriptInterface(name);
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals("getContent")) {
                // getMethods lists public methods even when the bridge's class itself is not
                // public; setAccessible lets invoke call them anyway.
                m.setAccessible(true);
                // The array is spread as the method's arguments, so the number of texts must match
                // getContent's parameter count or invoke throws.
                m.invoke(bridge, texts);
            }
        }
    }

    /** Taps a target in the open share popup and returns what went to the share sheet. */
    private Intent share(int target) {
        // Reads the popup the share button opened most recently.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(target).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent, which is what the assertions inspect.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
