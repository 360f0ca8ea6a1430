/*
 * Shows the details of a test-drive booking and submits the order. On creation it loads unit
 * prices from the server, starts device location to fill the start address, and builds the
 * agreement text with two tappable links. Addresses picked through the address search screen set
 * the start and end points. Once both points exist, a driving route is requested, and the route
 * callback prices the time and distance beyond the free allowance using the unit prices saved by
 * getPriceUnit. Confirming either sends the user to phone verification first or posts the order;
 * on success it opens the order page and closes the earlier selection screens.
 */
package com.privinor.client.activity.drive;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.activity.WebViewActivity;
import com.privinor.client.activity.buy.SearchAddressActivity;
import com.privinor.client.activity.buy.SelectCarGrandActivity;
import com.privinor.client.activity.buy.VerifyPhoneActivity;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.drive.DataEnsureAppointmentVo;
import com.privinor.client.entity.drive.DataPriceUnitVo;
import com.privinor.client.utils.TextUtil;
import com.privinor.client.view.MyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.xutils.common.Callback.CancelledException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 此类描述的是,试驾补充信息;包括预估价格;预约信息;试驾协议等
 */
public class DriveInfoActivity extends BaseActivity implements AMapLocationListener, RouteSearch.OnRouteSearchListener {
    /**
     * 页面跳转需要的参数
     */
    public static String CAR_LOGO = "CAR_LOGO";
    /**
     * Like CAR_LOGO, the keys below name extras read from getIntent(). START_TIME and CAR_DESC are
     * read as strings; the rest are read as longs that become 0 when absent.
     */
    public static String CAR_DESC = "CAR_DESC";
    public static String START_TIME = "START_TIME";
    public static String SPEC_ID = "SPEC_ID";
    public static String TIME_SCHEDULE_ID = "TIME_SCHEDULE_ID";
    public static String LOCK_TIME_STAMPS = "LOCK_TIME_STAMPS";
    public static String TOTAL_TIME_PLAN = "TOTALTIMEPLAN";
    public static String TOTAL_DISTANCE_PLAN = "TOTALDISTANCEPLAN";
    /**
     * 开始位置
     */
    private final int START_POSITION = 1;
    /**
     * 结束位置
     */
    private final int END_POSITION = 2;
    /**
     * 试驾价格的基础时间(分钟)
     */
    private double baseTime = 5;
    /**
     * 试驾的基本距离(公里)
     */
    private double baseDistance = 2;
    /**
     * 基础价格
     */
    private double baseValue = 0;
    /**
     * 预估时间价格
     */
    private double estimationTimeValue = 0;
    /**
     * 预估里程价格
     */
    private double estimationDistanceValue = 0;
    /**
     * 时间的单位价格
     */
    private double timePriceUnit = 0;
    /**
     * 里程的单位价格
     */
    private double disPriceUnit = 0;
    /**
     * 车辆logo
     */
    @Bind(R.id.carImg)
    ImageView carImg;
    /**
     * 车辆描述
     */
    @Bind(R.id.carSpecInfo)
    TextView carSpecInfo;
    /**
     * 试驾时间
     */
    @Bind(R.id.driveStartTime)
    TextView driveStartTime;
    /**
     * 开始地址
     */
    @Bind(R.id.driveStartPosition)
    TextView driveStartPosition;
    /**
     * 结束位置
     */
    @Bind(R.id.driveEndPosition)
    TextView driveEndPosition;
    /**
     * 基础价格
     */
    @Bind(R.id.baseValue)
    TextView baseValueText;
    /**
     * 预估时长
     */
    @Bind(R.id.estimateTime)
    TextView estimateTime;

    /**
     * 预估时长价格
     */
    @Bind(R.id.estimateTimeValue)
    TextView estimateTimeValue;
    /**
     * 预估里程
     */
    @Bind(R.id.estimateDistance)
    TextView estimateDistance;
    /**
     * 预估里程价格
     */
    @Bind(R.id.estimateDistanceValue)
    TextView estimateDistanceValue;
    /**
     * 预估合计
     */
    @Bind(R.id.estimateSum)
    TextView estimateSum;
    /**
     * 计费规则说明
     */
    @Bind(R.id.chargingRules)
    TextView chargingRules;
    /**
     * 优惠值
     */
    @Bind(R.id.favorableValue)
    TextView favorableValue;

    /**
     * 确认预约
     */
    @Bind(R.id.ensureMakeAppointment)
    TextView ensureMakeAppointment;

    /**
     * 请仔细阅读试驾预约协议
     */
    @Bind(R.id.drive_disagreement)
    TextView driveDisagreement;

    /**
     * 整体滑动layout
     */
    @Bind(R.id.driveInfoScrollView)
    ScrollView driveInfoScrollView;
    /**
     * 试驾时间 , 里程和时间的提示语
     */
    @Bind(R.id.base_time_and_distance)
    TextView baseTimeAndDistance;

    /**
     * 定位进度
     */
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * 定位客户端及参数
     */
    private AMapLocationClient locationClient = null;
    /**
     * The client and its option stay non-null only while location is running. onLocationChanged
     * and onDestroy both null them after destroying the client, and the null check in onDestroy
     * prevents a second destroy.
     */
    private AMapLocationClientOption locationOption = null;
    /**
     * The Start position coordinate.
     */
    private String startPositionCoordinate = "";
    /**
     * The End position coodinate.
     */
    private String endPositionCoodinate = "";
    /**
     * The Start point.
     */
    private LatLonPoint startPoint = null;
    /**
     * The End point.
     */
    private LatLonPoint endPoint = null;
    /**
     * 计算路径
     */
    private RouteSearch routeSearch;
    /**
     * 驾车路径规划结果
     */
    private DriveRouteResult driveResult;
    /**
     * 跳转验证手机号的请求码
     */
    private final int TO_LOGIN = 3;
    /**
     * 驾驶模式
     */
    private int drivingMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drive_info);
        // Binding must come before any of the calls below, since each of them touches a bound view
        // field that is null until this line runs.
        ButterKnife.bind(this);
        title_middle_text.setText("试驾信息");
        // Starts the price-rule request. onDriveRouteSearched reads the unit prices it stores, so
        // an estimate made before this reply arrives uses the initial zero prices.
        getPriceUnit();

        // The location reply fills the start address and startPoint. That is why the start point
        // can already be set when the user picks only an end address.
        initLocation();
        setDriveDisagreementClick();
        // The route search is only used from searchRouteResult, which runs after an address pick
        // returns, so creating it here is early enough.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * 用户预约协议的点击事件
     */
    private void setDriveDisagreementClick() {
        // The logo is loaded only when its extra is present; the time and description below are
        // read without any check.
        if (getIntent().getStringExtra(CAR_LOGO) != null) {
            ImageLoader.getInstance().displayImage(getIntent().getStringExtra(CAR_LOGO), carImg, ClientApp.getImageOptions());
        }
        // START_TIME is a compact digit string, and new StringBuilder throws if the extra is
        // missing. Each insert offset counts the characters already inserted, so the dashes and
        // the space fall after the 4th, 6th and 8th original characters, and the suffix goes after
        // the 11th. insert throws if the text is shorter than its offset at any step.
        StringBuilder sb = new StringBuilder(getIntent().getStringExtra(START_TIME));
        sb.insert(4, "-");
        sb.insert(7, "-");
        sb.insert(10, " ");
        sb.insert(14, ":00 开始");
        driveStartTime.setText(sb);
        carSpecInfo.setText(getIntent().getStringExtra(CAR_DESC));
        //设置点击事件
        StringBuilder actionText = new StringBuilder();
        // The two anchors carry the placeholder hrefs disagreement and insurance.
        // TextViewURLSpan.onClick matches these values to choose which page to open.
        actionText.append("请务必携带驾照 , 驾照需半年以上 , 确认预约视为同意");
        actionText.append("<a " + "style=\"text-decoration:none;\" " + "href='" + "disagreement" + "'>" + "《试驾协议》 " + "</a>");
        actionText.append("并获赠" + "<a " + "style=\"text-decoration:none;\" " + "href='" + "insurance" + "'>" + " 《试驾保险》" + "</a>");
        // Html.fromHtml turns each anchor into a URLSpan over its link text, and the loop below
        // swaps these for custom spans.
        driveDisagreement.setText(Html.fromHtml(actionText.toString()));
        //确认点击
        driveDisagreement.setMovementMethod(LinkMovementMethod.getInstance());
        //用自定义的点击样式替换默认的链接样式
        CharSequence text = driveDisagreement.getText();
        int ends = text.length();
        // The cast depends on setMovementMethod having run first, because that call makes the
        // TextView keep its text as a Spannable.
        Spannable spannable = (Spannable) driveDisagreement.getText();
        // Collects the URLSpans that Html.fromHtml created for the two anchors across the whole
        // text.
        URLSpan[] urlspan = spannable.getSpans(0, ends, URLSpan.class);
        // Copying the text and clearing its spans drops the default URLSpans, which would
        // otherwise try to open the placeholder hrefs as real links. Only the custom spans added
        // below remain.
        SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(text);
        stylesBuilder.clearSpans();// should clear old spans
        // Each replacement keeps the start and end of the span it replaces, read from the old
        // text, so the clickable ranges match the anchor text exactly.
        for (URLSpan url : urlspan) {
            TextViewURLSpan myURLSpan = new TextViewURLSpan(url.getURL());
            stylesBuilder.setSpan(myURLSpan, spannable.getSpanStart(url),
                    spannable.getSpanEnd(url),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The movement method set earlier still routes taps on the new text to the custom
        // ClickableSpans.
        driveDisagreement.setText(stylesBuilder);
    }

    /**
     * 获取点击文本的点击事件
     */
    private class TextViewURLSpan extends ClickableSpan {
        /**
         * Holds the href copied from the replaced URLSpan; it is used only to choose the page in
         * onClick.
         */
        private String clickString;

        public TextViewURLSpan(String clickString) {
            this.clickString = clickString;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Both links are drawn in the title blue color instead of the default link color.
            ds.setColor(getResources().getColor(R.color.blue_title_bg));
            // 去掉下划线
            ds.setUnderlineText(false);

        }

        @Override
        public void onClick(View widget) {
            // Only the two hrefs written in setDriveDisagreementClick open a page, and any other
            // value does nothing. Each branch gives WebViewActivity a title and a fixed page
            // address.
            if (clickString.equals("disagreement")) {
                Intent intent = new Intent(DriveInfoActivity.this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.FROM, "试驾服务协议");
                intent.putExtra(WebViewActivity.URL, "https://www.testdrive.example/drivehtml/service.html");
                startActivity(intent);
            } else if (clickString.equals("insurance")) {
                Intent intent = new Intent(DriveInfoActivity.this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.FROM, "试驾保险协议");
                intent.putExtra(WebViewActivity.URL, "https://www.testdrive.example/drivehtml/safe.html");
                startActivity(intent);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound first. The location client is destroyed only if it is still running,
        // since a successful fix may already have destroyed it and set it to null.
        ButterKnife.unbind(this);
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }

    }

    /**
     * One handler serves all four bound views and tells them apart by id. The request codes
     * START_POSITION and END_POSITION tell onActivityResult which address the search screen
     * picked.
     */
    @OnClick({
            R.id.driveStartPosition, R.id.driveEndPosition,
            R.id.chargingRules, R.id.ensureMakeAppointment})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.driveStartPosition) {
            Intent intent = new Intent(this, SearchAddressActivity.class);
            startActivityForResult(intent, START_POSITION);

        } else if (i == R.id.driveEndPosition) {
            Intent intent = new Intent(this, SearchAddressActivity.class);
            startActivityForResult(intent, END_POSITION);

        } else if (i == R.id.ensureMakeAppointment) {
            // An empty stored phone number means the user has not verified yet. The verify screen
            // returns RESULT_LOGIN, and onActivityResult then submits the order.
            if ("".equals(ClientApp.getUserPhone(this))) {
                Intent verifyIntent = new Intent(this, VerifyPhoneActivity.class);
                startActivityForResult(verifyIntent, TO_LOGIN);
            } else {
                // Only the start address is checked here. With no end address chosen, the order is
                // sent with an empty end place and empty end coordinates.
                if (!driveStartPosition.getText().toString().equals("")) {
                    ensureAppointment();
                } else {
                    showToast("请选择试驾起点");

                }
            }

        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Address lookup is switched on below because onLocationChanged shows the address text of
        // the fix as the start address.
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位监听
        locationClient.setLocationListener(this);
        //设置定位参数
        //true表示返回文字地址信息
        locationOption.setNeedAddress(true);
        //设置是否GPS优先
        locationOption.setGpsFirst(false);
        //设置是否使用缓存
        locationOption.setLocationCacheEnable(true);
        //设置是否获取最新的定位结果
        locationOption.setOnceLocationLatest(true);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 高德地图请求地址回调
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location only hides the progress bar.
        if (aMapLocation != null) {
            // Error code 0 is the success case. Any other code only sets a hint on the start
            // address and logs the error; the client is not destroyed, so location keeps running.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                ClientApp.longitude = aMapLocation.getLongitude();
                // The fix is also stored in application-wide static fields, which makes it visible
                // beyond this screen.
                ClientApp.latitude = aMapLocation.getLatitude();
                ClientApp.currentAdress = aMapLocation.getAddress();
                LogUtils.e("定位到的地点=====" + aMapLocation.getLongitude() + "和纬度" + aMapLocation.getLatitude() + aMapLocation.getAddress() + aMapLocation.getProvince() + aMapLocation.getCity());
                driveStartPosition.setText(aMapLocation.getAddress());
                // The client is stopped only for a fix with a nonzero latitude. A zero latitude
                // leaves it running, so later fixes keep arriving and overwrite the start address.
                if (aMapLocation.getLatitude() != 0) {
                    //赋值后销毁定位客户端
                    locationClient.onDestroy();
                    locationClient = null;
                    locationOption = null;
                }
                // The coordinate string puts longitude first, while LatLonPoint takes latitude
                // first. onActivityResult builds both values in these same two orders.
                startPositionCoordinate = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
                startPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            } else {
                //定位失败,点击重新获取
                driveStartPosition.setHint("点击重新获取当前位置");
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                LogUtils.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());

            }
        }
        // The progress bar is hidden on every callback: success, error or null.
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //得到当前地址
        if (resultCode == 20) {
            // Result code 20 is returned with the ITEM_ADDRESS, ITEM_LONGITUDE and ITEM_LATITUDE
            // extras. Any request code other than START_POSITION is treated as the end address.
            Bundle bundle = data.getExtras();
            String address = bundle.getString("ITEM_ADDRESS");
            // Bundle.getDouble returns 0 for a missing key, so an absent coordinate becomes 0
            // rather than null despite the boxed Double.
            Double longitude = bundle.getDouble("ITEM_LONGITUDE");
            Double latitude = bundle.getDouble("ITEM_LATITUDE");
            if (requestCode == START_POSITION) {
                driveStartPosition.setText(address);
                startPositionCoordinate = longitude + "," + latitude;
                startPoint = new LatLonPoint(latitude, longitude);
            } else {
                driveEndPosition.setText(address);
                endPositionCoodinate = longitude + "," + latitude;
                endPoint = new LatLonPoint(latitude, longitude);
            }

            // The route, and with it the price estimate, is requested again each time either
            // address changes, as long as both points exist. startPoint may already come from the
            // location fix.
            if (startPoint != null && endPoint != null) {
                //起点和终点都已选择,计算路线并预估价格
                searchRouteResult(startPoint, endPoint);
            }
        }
        // Only a return from the verify screen started with TO_LOGIN submits the order. This path
        // calls ensureAppointment without the empty start-address check that onClick makes.
        if (resultCode == VerifyPhoneActivity.RESULT_LOGIN) {
            if (requestCode == TO_LOGIN) {
                ensureAppointment();
            }
        }
    }

    /**
     * 开始搜索路径规划方案
     *
     * @param startPoint 开始地址
     * @param endPoint   结束地址
     */
    public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
        // The dialog opened here is closed at the end of onDriveRouteSearched, on every outcome.
        CarHttpDialog.showDialog(this, "正在预估价格...", true);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, drivingMode, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // The answer arrives later on onDriveRouteSearched, the listener registered in onCreate.
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    /**
     * 确认预约,提交试驾订单
     */
    private void ensureAppointment() {
        // The loading dialog is closed in onFinished or onError, and also just before leaving the
        // screen on success.
        CarHttpDialog.showDialog(this, true);

        Map<String, Object> map = new HashMap<>();
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("authToken", ClientApp.getUserAuthToken(this));

        // Missing long extras are sent as 0. startTime is sent in its raw compact form, not as the
        // formatted text shown on screen.
        map.put("specId", getIntent().getLongExtra(SPEC_ID, 0));
        map.put("timeScheduleId", getIntent().getLongExtra(TIME_SCHEDULE_ID, 0));
        map.put("lockTimestamp", getIntent().getLongExtra(LOCK_TIME_STAMPS, 0));
        map.put("startTime", getIntent().getStringExtra(START_TIME));
        try {
            // Both addresses are URL-encoded as UTF-8. Every Java platform must support UTF-8, so
            // the catch branch is not expected to run.
            map.put("startPlace", URLEncoder.encode(driveStartPosition.getText().toString(), "UTF-8"));
            map.put("endPlace", URLEncoder.encode(driveEndPosition.getText().toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Coordinates are sent as the longitude,latitude strings built from the location fix or
        // the address picks. One that was never set is sent as the empty string.
        map.put("startPlaceCoordinates", startPositionCoordinate);
        map.put("endPlaceCoordinates", endPositionCoodinate);
        // The planned time and distance come from the launching Intent, not from the route
        // estimate computed on this screen.
        map.put("totalTimePlan", getIntent().getLongExtra(TOTAL_TIME_PLAN, 0));
        map.put("totalDistancePlan", getIntent().getLongExtra(TOTAL_DISTANCE_PLAN, 0));


        // The post is asynchronous; the callbacks below run later.
        XUtil.Post("drive/order.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                DataEnsureAppointmentVo dataEnsureAppointmentVo = XUtil.parseJson(result, DataEnsureAppointmentVo.class);
                // The status code in the reply decides the outcome. 418, 419 and 420 each show a
                // one-button dialog with its own message, 103 hands over to ClientApp.toLogin, and
                // 200 opens the new order. Any other status changes nothing on screen.
                if (418 == dataEnsureAppointmentVo.getStatus()) {
                    //提示该时间段被占用了
                    MyDialog myDialog = new MyDialog(DriveInfoActivity.this, false);
                    myDialog.setDialogContent("亲，本时间段已经被占用，换个时间预约吧！");
                    myDialog.setEnsureText("确定");
                    myDialog.setEnsureClick(new MyDialog.EnsureClick() {
                        @Override
                        public void onClick(MyDialog myDialog) {
                            myDialog.dismiss();
                        }
                    }).show();

                } else if (419 == dataEnsureAppointmentVo.getStatus()) {
                    MyDialog myDialog = new MyDialog(DriveInfoActivity.this, false);
                    myDialog.setDialogContent("您今天已经取消了太多订单，24小时内不能约车试驾了!");
                    myDialog.setEnsureText("确定");
                    myDialog.setEnsureClick(new MyDialog.EnsureClick() {
                        @Override
                        public void onClick(MyDialog myDialog) {
                            myDialog.dismiss();

                        }
                    }).show();

                } else if (420 == dataEnsureAppointmentVo.getStatus()) {
                    MyDialog myDialog = new MyDialog(DriveInfoActivity.this, false);
                    myDialog.setDialogContent("还有未完成的订单哦！先完成之前的订单吧！");
                    myDialog.setEnsureText("确定");
                    myDialog.setEnsureClick(new MyDialog.EnsureClick() {
                        @Override
                        public void onClick(MyDialog myDialog) {
                            myDialog.dismiss();

                        }
                    }).show();

                } else if (103 == dataEnsureAppointmentVo.getStatus()) {
                    ClientApp.toLogin(DriveInfoActivity.this, dataEnsureAppointmentVo.getStatus());
                } else if (200 == dataEnsureAppointmentVo.getStatus()) {
                    LogUtils.e("返回的code====" + dataEnsureAppointmentVo.getStatus());
                    // The order page receives the new order id from the reply and the spec id from
                    // this screen's Intent.
                    Intent intent = new Intent(DriveInfoActivity.this, DriveOrderInfoActivity.class);
                    intent.putExtra(DriveOrderInfoActivity.SPEC_ID, getIntent().getLongExtra(SPEC_ID, 0));
                    intent.putExtra(DriveOrderInfoActivity.ORDER_ID, dataEnsureAppointmentVo.getData().getOrderId());
                    startActivity(intent);
                    //关闭之前的选择页面
                    CarHttpDialog.dismissDialog();
                    // Each earlier selection screen exposes a static instance. Those still set are
                    // finished, so going back from the order page skips the booking flow; this
                    // screen finishes last.
                    if (SelectCarGrandActivity.instance != null) {
                        SelectCarGrandActivity.instance.finish();
                    }
                    if (AppointmentActivity.instance != null) {
                        AppointmentActivity.instance.finish();
                    }
                    if (DriveSelectCarGrandActivity.instance != null) {
                        DriveSelectCarGrandActivity.instance.finish();
                    }
                    finish();

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An error only closes the dialog and shows no message.
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                CarHttpDialog.dismissDialog();
            }
        });

    }

    /**
     * 获取计价单位此类方法为预估费用;需要后台给出对应单位价格
     */
    private void getPriceUnit() {
        // Called from onCreate. The fields it fills (baseValue, timePriceUnit, disPriceUnit) are
        // the only source of prices for the estimate in onDriveRouteSearched, which otherwise
        // keeps the initial zeros.
        CarHttpDialog.showDialog(this, true);
        Map<String, Object> map = new HashMap<>();
        map.put("specId", getIntent().getLongExtra(SPEC_ID, 0));
        XUtil.Post("drive/cost/rule.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                DataPriceUnitVo dataPriceUnitVo = XUtil.parseJson(result, DataPriceUnitVo.class);

                // Status 103 goes to ClientApp.toLogin, any other non-200 status shows the
                // server's status text, and only 200 stores the prices.
                if (103 == dataPriceUnitVo.getStatus()) {
                    ClientApp.toLogin(DriveInfoActivity.this, dataPriceUnitVo.getStatus());
                } else if (200 != dataPriceUnitVo.getStatus()) {
                    showToast(dataPriceUnitVo.getStatusText());
                } else {
                    baseValueText.setText(dataPriceUnitVo.getData().getPrice() + "元");
                    timePriceUnit = dataPriceUnitVo.getData().getPriceTime();
                    disPriceUnit = dataPriceUnitVo.getData().getPricePlace();
                    baseValue = dataPriceUnitVo.getData().getPrice();
                    // The total shows the bare base price until a route estimate replaces it.
                    estimateSum.setText(String.valueOf(baseValue));

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CarHttpDialog.dismissDialog();

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                CarHttpDialog.dismissDialog();
            }
        });

    }

    /**
     * 高德计算路径的监听
     *
     * @param busRouteResult
     * @param i
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * 请求路径的回调,根据路径的时长和里程预估试驾费用
     *
     * @param driveRouteResult
     * @param errorCode
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

        // 1000 is the success code of the route search. Codes 27 and 32 each get their own string
        // resource, and any other code is shown appended to a generic message.
        if (errorCode == 1000) {
            // A success with no paths changes nothing on screen. Only the first path is used for
            // the estimate.
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    driveResult = driveRouteResult;
                    final DrivePath drivePath = driveRouteResult.getPaths()
                            .get(0);
                    LogUtils.e("获得的时长===" + drivePath.getDuration() + "距离====" + drivePath.getDistance());
                    // Without an end address, both extra charges are cleared and the total falls
                    // back to the base price.
                    if (driveEndPosition.getText().toString().equals("")) {
                        estimateTime.setText("预估时长 :");
                        estimateDistance.setText("预估里程 :");
                        //未选择终点
                        estimateTimeValue.setText("0元");
                        estimateDistanceValue.setText("0元");
                        estimationTimeValue = 0;
                        estimationDistanceValue = 0;
                        estimateSum.setText(String.valueOf(baseValue));


                    } else {
                        //超出起步时间和起步里程的部分按单价计费
                        LogUtils.e("返回的时长====" + drivePath.getDuration() + "距离====" + drivePath.getDistance());
                        double overTime = 0;
                        double overDistance = 0;
                        // getDuration is divided by 60 and getDistance by 1000 so they can be
                        // compared with baseTime in minutes and baseDistance in kilometres.
                        // Example: 900 and 5000 give 15 minutes and 5 km, so 10 minutes and 3 km
                        // are over. With unit prices 0.5 and 2 the charges are 5.00 and 6.00, and
                        // with a base of 10 the total is 21.00.
                        if (drivePath.getDuration() / 60 > baseTime) {
                            // Only the part above the allowance is charged. At or below the
                            // allowance the charge is shown as 0 and overTime stays 0 for the
                            // total.
                            overTime = (drivePath.getDuration() / 60) - baseTime;
                            estimateTime.setText("预估时长 ( 超出起步" + TextUtil.decimalDoubleFormat(overTime, "0") + "分钟" + " ) :");
                            estimationTimeValue = timePriceUnit * overTime;
                            estimateTimeValue.setText(TextUtil.decimalDoubleFormat(timePriceUnit * overTime, "0.00") + "元");
                        } else {
                            estimateTime.setText("预估时长 :");
                            estimationTimeValue = 0;
                            estimateTimeValue.setText("0元");
                        }
                        if (drivePath.getDistance() / 1000 > baseDistance) {
                            overDistance = (drivePath.getDistance() / 1000) - baseDistance;
                            estimateDistance.setText("预估里程 ( 超出起步" + TextUtil.decimalDoubleFormat(overDistance, "0.0") + "公里" + " ) :");
                            estimationDistanceValue = disPriceUnit * overDistance;
                            estimateDistanceValue.setText(TextUtil.decimalDoubleFormat(disPriceUnit * overDistance, "0.00") + "元");
                        } else {
                            estimateDistance.setText("预估里程 :");
                            estimationDistanceValue = 0;
                            estimateDistanceValue.setText("0元");
                        }
                        //估计总价
                        double estimationSum = baseValue + TextUtil.decimalDoubleFormat(timePriceUnit * overTime, "0.00") + TextUtil.decimalDoubleFormat((disPriceUnit * overDistance), "0.00");
                        // The total adds to the base price the two charges passed through the same
                        // "0.00" formatting used to display them.
                        estimateSum.setText(TextUtil.decimalFormat(estimationSum, "0.00"));
                    }

                }
            }
        } else if (errorCode == 27) {
            showToast(getResources().getString(R.string.error_network));
        } else if (errorCode == 32) {
            showToast(getResources().getString(R.string.error_key));
        } else {
            showToast(getResources().getString(R.string.error_other) + errorCode);
        }
        // The estimating dialog from searchRouteResult is closed after every outcome, including a
        // success with no paths.
        CarHttpDialog.dismissDialog();
    }

    /**
     * The bus and walking callbacks are required by the listener interface. Only driving routes
     * are requested, so they do nothing.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }
}
