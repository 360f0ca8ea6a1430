/*
 * Starts xUtils and the universal image loader in onCreate, then builds three DisplayImageOptions
 * sets. Its static helpers store and read the login phone and authToken in shared preferences.
 * They send the user back to VerifyPhoneActivity on status 103, and open calls, web pages and
 * toasts from any context.
 */
package com.privinor.client.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.privinor.baseframe.app.BaseApplication;
import com.privinor.client.R;
import com.privinor.client.activity.DiscoveryWebview;
import com.privinor.client.activity.WebViewActivity;
import com.privinor.client.activity.buy.VerifyPhoneActivity;
import com.privinor.client.utils.SharedPreferenceUtil;

import org.xutils.x;

/**
 * 应用入口: 初始化网络、图片加载，保存登录状态与定位结果
 */
public class ClientApp extends BaseApplication {
    /**
     * Preference keys for the login state; both read as "" when nothing is stored or after toLogin
     * clears them.
     */
    public static final String USER_PHONE = "USER_PHONE";
    public static final String USER_AUTHTOKEN = "USER_AUTHTOKEN";
    /** 登录页的请求码，登录成功返回 100 */
    public static final int LOGIN_REQUEST = 9;

    /**
     * Location fields shared across the app; nothing here writes them.
     */
    public static double longitude;
    public static double latitude;
    public static String currentAdress;

    /**
     * Built in onCreate, so the getters return null until the application has started.
     */
    private static DisplayImageOptions imageOptions, adviserLogoOptions, carLogoOptions;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        imageOptions = options(R.mipmap.viewpage_default, 0);
        adviserLogoOptions = options(R.mipmap.default_logo, 90);
        carLogoOptions = options(R.mipmap.default_logo, 0);
    }

    /**
     * One placeholder covers loading, an empty URI and failure. Images are cached in memory and on
     * disk and decoded as RGB_565, at 2 bytes per pixel instead of 4. Rounded corners of that
     * radius are added only when corner is above 0, as for adviser logos at 90.
     */
    private static DisplayImageOptions options(int placeholder, int corner) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565);
        if (corner > 0) {
            builder.displayer(new RoundedBitmapDisplayer(corner));
        }
        return builder.build();
    }

    public static DisplayImageOptions getImageOptions() {
        return imageOptions;
    }

    public static DisplayImageOptions getAdviserLogoOptions() {
        return adviserLogoOptions;
    }

    public static DisplayImageOptions getCarLogoOptions() {
        return carLogoOptions;
    }

    public static String getUserPhone(Context context) {
        // Defaults to "", so a missing login reads as empty, not null.
        return (String) SharedPreferenceUtil.get(context, USER_PHONE, "");
    }

    public static String getUserAuthToken(Context context) {
        return (String) SharedPreferenceUtil.get(context, USER_AUTHTOKEN, "");
    }

    /**
     * 保存登录状态
     */
    public static void setUser(Context context, String phone, String authToken) {
        SharedPreferenceUtil.put(context, USER_PHONE, phone);
        SharedPreferenceUtil.put(context, USER_AUTHTOKEN, authToken);
    }

    /**
     * 103: 登录失效，重新验证手机号
     */
    public static void toLogin(Context context, int status) {
        // Any other status is ignored, so callers can pass every server status through here.
        if (status != 103) {
            return;
        }
        setUser(context, "", "");
        Intent intent = new Intent(context, VerifyPhoneActivity.class);
        // From an activity, the login screen opens for result with LOGIN_REQUEST, and the caller
        // later sees RESULT_LOGIN (100) in onActivityResult; from any other context it opens with
        // no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, LOGIN_REQUEST);
        } else {
            start(context, intent);
        }
    }

    public static void callPhone(Context context, String phone) {
        start(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    public static void toWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.FROM, title);
        intent.putExtra(WebViewActivity.URL, url);
        start(context, intent);
    }

    public static void toDiscovery(Context context, String title, String url) {
        Intent intent = new Intent(context, DiscoveryWebview.class);
        intent.putExtra(DiscoveryWebview.FROM, title);
        intent.putExtra(DiscoveryWebview.URL, url);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showToast(String content) {
        // Uses the application instance so code without an activity can show a toast; it relies on
        // onCreate having set that instance.
        Toast.makeText(getInstance(), content, Toast.LENGTH_SHORT).show();
    }
}
