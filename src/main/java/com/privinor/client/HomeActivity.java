/*
 * Hosts the main four-tab screen: a ViewPager of four fragments plus a bottom bar of four
 * TextViews whose clicks restyle the tabs and title bar and switch pages. Page changes from the
 * pager run the same styling and also toggle the city selector in the title. Each resume re-checks
 * runtime permissions, restarts location (fixes are published into static ClientApp fields, and
 * the client is stopped once a usable fix arrives) and requests the remote version info until one
 * request succeeds. A static instance reference is live between onCreate and onDestroy, and a back
 * press exits the app only when it comes within two seconds of the previous one.
 */
package com.privinor.client;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.privinor.baseframe.activity.ShareActivity;
import com.privinor.baseframe.app.BaseApplication;
import com.privinor.baseframe.app.BaseConstants;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.baseframe.util.BaseUtil;
import com.privinor.baseframe.util.DeviceUtils;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.activity.PermissionsActivity;
import com.privinor.client.activity.PermissionsChecker;
import com.privinor.client.activity.buy.CarCity;
import com.privinor.client.adapter.MyAdapter;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.ShareInfo;
import com.privinor.client.entity.VersionVo;
import com.privinor.client.fragment.ActivityWebViewFragment;
import com.privinor.client.fragment.DriveWebViewFragment;
import com.privinor.client.fragment.InquiryFragment;
import com.privinor.client.fragment.MineFragment;
import com.privinor.client.update.VersionUpdate;
import com.privinor.client.view.NoScrollViewpager;
import com.privinor.client.view.window.CommonPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The title views (title_position, title_middle_text, all_title_back, all_title_share,
 * mTemplateTitleRelativeLayout), fragmentManager, showToast and setShare are not declared here, so
 * they come from ShareActivity or its ancestors.
 */
public class HomeActivity extends ShareActivity implements AMapLocationListener{

    private static final String TAG = HomeActivity.class.getSimpleName();


    private TextView tv_shopping,tv_testdrive,tv_discovery,tv_mine;

    private Drawable ic_buycar,ic_buycar_sel,ic_testdriver,ic_testdriver_sel,ic_discovery,ic_discovery_sel,ic_mine,ic_mine_sel;

    private int selectColor,unSelectcolor;

    private NoScrollViewpager vpager;

    private List<Fragment> fragments;
    private MyAdapter adapter;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always fall outside the two-second window.
     */
    private long exitTime = 0;

    private long postDelayedTime = 5000L;

    private PermissionsChecker mPermissionsChecker;

    /**
     * Checked on every onResume; if any entry is missing, PermissionsActivity is launched with
     * REQUEST_CODE.
     */
    static final String[] PERMISSIONS = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.CALL_PHONE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};

    //请求状态码
    private static final int REQUEST_CODE = 0;

    /**
     * Kept as a field so onDestroy can unregister the download receiver of the update dialog that
     * was shown.
     */
    private VersionUpdate update;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    private String cunrrentCity = "北京";

    /**
     * Request code used when title_position opens the CarCity picker.
     */
    static final int CITY=3;

    /**
     * Static handle to the running activity, set in onCreate and reset to null in onDestroy, so it
     * is null whenever no HomeActivity exists.
     */
    public static HomeActivity instance;

    /**
     * Stays true until a version request reaches onSuccess, so errors lead to another version
     * check on the next resume, while one success stops all further checks.
     */
    private boolean firstStartFlag = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
        instance = this;
        setContentView(R.layout.activity_home);

        initView();

        // Created in onCreate because onResume, which always follows, uses it right away.
        mPermissionsChecker = new PermissionsChecker(this);
    }

    @Override
    protected void onResume(){
        super.onResume();
        Log.e(TAG, "onResume");


        // Running the check on every resume means that coming back with a permission still missing
        // opens the permission screen again.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        }

        // Runs on every resume; initLocation destroys any earlier client before starting a new
        // one.
        initLocation();


        if(firstStartFlag) {
            checkVersion();
        }
    }

    private void startPermissionsActivity(){
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

        // A denial reported by the permission screen for this request closes the home screen
        // instead of going on without permissions.
        if(requestCode ==REQUEST_CODE&&resultCode==PermissionsActivity.PERMISSIONS_DENIED){
            finish();
        }
    }

    private void checkVersion(){
        // The loading dialog is shown before the request and closed in both onError and
        // onFinished, so it goes away whatever the outcome.
        CarHttpDialog.showDialog(this, "", false);

        Map<String, Object> map = new HashMap<>();
        map.put("appId", "CSC_Android");
        XUtil.Get("appVer/info.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("appVer 返回的数据====" + result);
                Log.e(TAG, "package:" + getPackageName());

                // Cleared only here, so only a response that reaches onSuccess stops the checks on
                // later resumes.
                firstStartFlag = false;

                VersionVo data = XUtil.parseJson(result, VersionVo.class);

                Log.e(TAG, "appVer data:" + data);
                // A status other than 200 shows the server's status text; a null parse result
                // falls through both branches and does nothing.
                if (data != null && 200 != data.getStatus()) {//获取失败
                    showToast(data.getStatusText());
                } else if (data != null) {
                    //获取本地版本号
                    String localVersion = DeviceUtils.getCurrentVersion(HomeActivity.this);
                    // Both versions are reduced to integers by DeviceUtils.versiongToCode so that
                    // the comparison below is numeric rather than textual.
                    int verCode = DeviceUtils.versiongToCode(localVersion);

                    if (data.getData() != null) {
                        String remoteVer = data.getData().getAppVer();
                        // The remote code is computed before the empty check, so versiongToCode
                        // also receives empty or null version strings.
                        int remoteCode = DeviceUtils.versiongToCode(remoteVer);

                        if (!TextUtils.isEmpty(remoteVer)) {
                            Log.e(TAG, "appver localVersion:" + localVersion + ",code:" + verCode
                                    + ",remoteVer:" + remoteVer + ",code:" + remoteCode);

                            // Only a strictly higher remote code opens the update dialog; equal or
                            // lower codes are ignored.
                            if (remoteCode > verCode) {
                                update = new VersionUpdate(HomeActivity.this, "车送购车");
                                update.showDialog(data.getData());
                            }
                        }

                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CarHttpDialog.dismissDialog();
                Log.e(TAG, "onError:" + ex);
            }

            @Override
            public void onFinished() {
                CarHttpDialog.dismissDialog();
                Log.e(TAG, "onFinished");
            }
        });
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // initLocation runs on every resume, so the previous client is destroyed first to keep two
        // clients from delivering fixes to this listener.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);//初始化定位

        locationOption = new AMapLocationClientOption();//初始化定位参数
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        locationClient.setLocationListener(this);

        locationOption.setNeedAddress(true);//设置是否返回地址信息
        locationOption.setGpsFirst(false);//设置是否优先返回GPS定位结果
        locationOption.setLocationCacheEnable(true);//设置是否开启缓存
        locationOption.setOnceLocationLatest(true);//设置是否等待wifi刷新
        locationClient.setLocationOption(locationOption);
        // Fixes arrive in onLocationChanged, which may destroy this client after a usable result.
        locationClient.startLocation();//启动定位
    }


    private void initView() {
        // Shown at start because tab 0 is selected first, and that is the only tab where
        // onPageSelected keeps it visible.
        title_position.setVisibility(View.VISIBLE);
        // initResources must run before initTabView, because selectColorFirst applies the colors
        // and drawables it loads.
        initResources();
        initTitleView();
        initViewPager();
        initTabView();

        title_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this,CarCity.class);
                startActivityForResult(intent, CITY);
            }
        });
    }

    private void initResources() {
        Resources res = getResources();
        selectColor = res.getColor(R.color.blue_398def);
        unSelectcolor = res.getColor(R.color.gray_b2b2b2);
        ic_buycar = res.getDrawable(R.mipmap.ic_buycar);
        ic_buycar_sel = res.getDrawable(R.mipmap.ic_buycar_sel);
        ic_testdriver = res.getDrawable(R.mipmap.ic_testdriver);
        ic_testdriver_sel = res.getDrawable(R.mipmap.ic_testdriver_sel);
        ic_discovery = res.getDrawable(R.mipmap.ic_discovery);
        ic_discovery_sel = res.getDrawable(R.mipmap.ic_discovery_sel);
        ic_mine = res.getDrawable(R.mipmap.ic_mine);
        ic_mine_sel = res.getDrawable(R.mipmap.ic_mine_sel);

    }

    private void initTitleView() {
        title_middle_text.setText("购车");
        all_title_back.setVisibility(View.INVISIBLE);
    }

    private void initViewPager() {
        vpager = (NoScrollViewpager) findViewById(R.id.vpager);
        fragments = new ArrayList<>();
        fragments.add(new InquiryFragment());
        fragments.add(new DriveWebViewFragment());
        fragments.add(new ActivityWebViewFragment());
        fragments.add(new MineFragment());
        // The list order is the tab index order: other methods cast fragments.get(0) to
        // InquiryFragment and fragments.get(1) to DriveWebViewFragment, so reordering this list
        // breaks those casts.
        adapter = new MyAdapter(fragmentManager, fragments);
        vpager.setAdapter(adapter);
        // Passing false switches without the scroll animation, matching the tab clicks, which also
        // jump directly.
        vpager.setCurrentItem(0, false);
        vpager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    //实现AMapLocationListener 接口，AMapLocationClient类对象的定位请求在这个回调方法中获取
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LogUtils.e("===onLocationChanged===");
        if (amapLocation != null) {
            // Error code 0 means success; the longitude, latitude and city are then published into
            // static ClientApp fields for other screens to read.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功，取得经纬度、地址、省份、城市，通过Log输出地址信息
                ClientApp.longitude = amapLocation.getLongitude();
                ClientApp.latitude = amapLocation.getLatitude();
                ClientApp.currentAdress = amapLocation.getCity();

                LogUtils.e("定位到的地点=====" + amapLocation.getLongitude() + "和纬度" + amapLocation.getLatitude() +
                        amapLocation.getAddress()+amapLocation.getProvince() + amapLocation.getCity());
                cunrrentCity = amapLocation.getCity();

                // A fix whose latitude is exactly 0.0 leaves the client running; any other
                // successful fix stops it.
                if (amapLocation.getLatitude() != 0.0) {
                    // The fields are nulled after destroying the client, so onDestroy and the next
                    // initLocation skip the destroy call for it.
                    locationClient.onDestroy();
                    locationClient = null;
                    locationOption = null;
                }
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                LogUtils.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }

    }

    public void setGuideVisibility(){
        Log.e(TAG, "setGuideVisibility");

        // Builds the guide popup with the inquiry guide flag and anchors it to the title text
        // view.
        CommonPopupWindow popupWindow = new CommonPopupWindow(HomeActivity.this, BaseConstants.POP_GUIDE_INQUIRY);
        popupWindow.showWindow(title_middle_text);
    }

    private void initTabView() {
        tv_shopping = (TextView) findViewById(R.id.tv_shopping);
        tv_testdrive = (TextView) findViewById(R.id.tv_testdrive);
        tv_discovery = (TextView) findViewById(R.id.tv_discovery);
        tv_mine = (TextView) findViewById(R.id.tv_mine);

        // Styles tab 0 as selected to match the pager's starting item 0.
        selectColorFirst();

        // Each listener's index equals the fragment's position in the pager.
        tv_shopping.setOnClickListener(new MyOnClickListener(0));
        tv_testdrive.setOnClickListener(new MyOnClickListener(1));
        tv_discovery.setOnClickListener(new MyOnClickListener(2));
        tv_mine.setOnClickListener(new MyOnClickListener(3));

    }

    /**
     * Each selectColor method gives one tab the selected color and icon and resets the other
     * three, then sets the title text and the share button for that tab.
     */
    private void selectColorFirst() {
        mTemplateTitleRelativeLayout.setVisibility(View.VISIBLE);
        tv_shopping.setTextColor(selectColor);
        tv_testdrive.setTextColor(unSelectcolor);
        tv_discovery.setTextColor(unSelectcolor);
        tv_mine.setTextColor(unSelectcolor);

        tv_shopping.setCompoundDrawablesWithIntrinsicBounds(null, ic_buycar_sel, null, null);
        tv_testdrive.setCompoundDrawablesWithIntrinsicBounds(null, ic_testdriver, null, null);
        tv_discovery.setCompoundDrawablesWithIntrinsicBounds(null, ic_discovery, null, null);
        tv_mine.setCompoundDrawablesWithIntrinsicBounds(null,ic_mine, null, null);
        title_middle_text.setText("购车");

        all_title_share.setVisibility(View.INVISIBLE);
    }

    private void selectColorSecond(){
        mTemplateTitleRelativeLayout.setVisibility(View.VISIBLE);
        tv_shopping.setTextColor(unSelectcolor);
        tv_testdrive.setTextColor(selectColor);
        tv_discovery.setTextColor(unSelectcolor);
        tv_mine.setTextColor(unSelectcolor);

        tv_shopping.setCompoundDrawablesWithIntrinsicBounds(null, ic_buycar, null, null);
        tv_testdrive.setCompoundDrawablesWithIntrinsicBounds(null, ic_testdriver_sel, null, null);
        tv_discovery.setCompoundDrawablesWithIntrinsicBounds(null, ic_discovery, null, null);
        tv_mine.setCompoundDrawablesWithIntrinsicBounds(null,ic_mine, null, null);

        title_middle_text.setText("特价");

        // Only the second tab shows the share button, and its click listener is replaced each time
        // this tab is styled.
        all_title_share.setVisibility(View.VISIBLE);
        all_title_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the share data from the fragment at position 1, which depends on the list
                // order built in initViewPager.
                ShareInfo shareInfo = ((DriveWebViewFragment)fragments.get(1)).getShareInfo();
                LogUtils.e("shareInfo:"+shareInfo);
                // Sharing goes ahead only when the fragment has returned share info with a
                // non-empty URL; otherwise the user is told the page is still loading.
                if(shareInfo != null && !TextUtils.isEmpty(shareInfo.getShareUrl()))

                    setShare(title_middle_text, shareInfo.getTitle(),shareInfo.getCircleTitle(),
                            shareInfo.getFriendTitle(), shareInfo.getIntro(), shareInfo.getImgUrl(),shareInfo.getShareUrl());
                else{
                    showToast("正在加载页面，请稍等！");
                }
            }
        });
    }

    private void selectColorThird(){
        mTemplateTitleRelativeLayout.setVisibility(View.VISIBLE);
        tv_shopping.setTextColor(unSelectcolor);
        tv_testdrive.setTextColor(unSelectcolor);
        tv_discovery.setTextColor(selectColor);
        tv_mine.setTextColor(unSelectcolor);

        tv_shopping.setCompoundDrawablesWithIntrinsicBounds(null, ic_buycar, null, null);
        tv_testdrive.setCompoundDrawablesWithIntrinsicBounds(null, ic_testdriver, null, null);
        tv_discovery.setCompoundDrawablesWithIntrinsicBounds(null, ic_discovery_sel, null, null);
        tv_mine.setCompoundDrawablesWithIntrinsicBounds(null,ic_mine, null, null);
        title_middle_text.setText("发现");

        all_title_share.setVisibility(View.INVISIBLE);
    }


    private void selectColorFourth(){
        // GONE rather than INVISIBLE removes the whole title bar from the layout, so the fourth
        // page can use that space.
        mTemplateTitleRelativeLayout.setVisibility(View.GONE);
        tv_shopping.setTextColor(unSelectcolor);
        tv_testdrive.setTextColor(unSelectcolor);
        tv_discovery.setTextColor(unSelectcolor);
        tv_mine.setTextColor(selectColor);

        tv_shopping.setCompoundDrawablesWithIntrinsicBounds(null, ic_buycar, null, null);
        tv_testdrive.setCompoundDrawablesWithIntrinsicBounds(null, ic_testdriver, null, null);
        tv_discovery.setCompoundDrawablesWithIntrinsicBounds(null, ic_discovery, null, null);
        tv_mine.setCompoundDrawablesWithIntrinsicBounds(null,ic_mine_sel, null, null);
        title_middle_text.setText("");
    }

    @Override
    public void onBackPressed() {
        Log.e(TAG, "onBackPressed:"+vpager.getCurrentItem());
        // On the first tab the back press is passed to InquiryFragment, but the double-press exit
        // check below runs as well.
        if(vpager.getCurrentItem() ==0){
            ((InquiryFragment)fragments.get(0)).onBackPressed();
        }
        // For example, with exitTime 0 a press at 10000 ms gives a gap over 2000, so the hint
        // shows and exitTime becomes 10000; a press at 11500 (gap 1500) exits, while a press at
        // 12500 (gap 2500) shows the hint again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            BaseUtil.exitApp();
            // MobclickAgent.onKillProcess is called before the process is terminated so that the
            // analytics SDK can save its data.
            if(BaseApplication.sUMSwitch)
                MobclickAgent.onKillProcess(HomeActivity.this);
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    @Override
    protected void onDestroy(){
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        instance = null;

        // The client may already be null if a usable fix arrived earlier.
        if(locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        // A receiver is unregistered only when an update dialog was created and it exposes one.
        if(update != null && update.getDownloadReceiver() != null)
            unregisterReceiver(update.getDownloadReceiver());
    }

    /**
     * Maps a tab index to its styling and jumps the pager without animation; title_position
     * visibility changes only in onPageSelected, which ViewPager calls when setCurrentItem
     * actually changes the page.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private final int index;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            Log.d(TAG, "onClick:" + index);
            // Indexes outside 0 to 3 skip the styling but are still passed to setCurrentItem.
            switch (index) {
                case 0:
                    selectColorFirst();
                    break;
                case 1:
                    selectColorSecond();
                    break;
                case 2:
                    selectColorThird();
                    break;
                case 3:
                    selectColorFourth();
                    break;
            }
            vpager.setCurrentItem(index, false);
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {
            // Runs for every page change, whether from a swipe or from a tab click, so tab styling
            // stays in step with the visible page; only page 0 shows the city selector.
            switch (index) {
                case 0:
                    selectColorFirst();
                    title_position.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    selectColorSecond();
                    title_position.setVisibility(View.INVISIBLE);

                    break;
                case 2:
                    selectColorThird();
                    title_position.setVisibility(View.INVISIBLE);

                    break;
                case 3:
                    selectColorFourth();
                    title_position.setVisibility(View.INVISIBLE);

                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
