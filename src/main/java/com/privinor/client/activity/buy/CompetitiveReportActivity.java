/*
 * Shows the bidding report for one purchase request. On every resume it reads the request, spec
 * and order ids from the launching Intent, posts them with the user's phone and auth token to
 * buy/request/info.json, and fills the car, price and adviser views from the reply. The reply
 * picks one of three layouts: ended with no quotes, waiting (status 416, which also slides in a
 * top tip that a Timer hides after about five seconds), or quoted (status 200, which shows prices
 * and the adviser). Swipe-to-refresh repeats the same request without the progress dialog. Taps go
 * through onClick to call a phone number, open the explanation or all-quotes screens, or fetch
 * adviser ratings into a pop-out panel. lockPrice posts a lock request and opens LockPriceActivity
 * when it succeeds.
 */
package com.privinor.client.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.DataAdviserInfoVo;
import com.privinor.client.entity.DataCompetetiveReportVo;
import com.privinor.client.entity.DataLockPriceVo;
import com.privinor.client.entity.buy.CompetetiveReportInfoVo;
import com.privinor.client.utils.SharedPreferenceUtil;
import com.privinor.client.utils.TextUtil;
import com.privinor.client.view.MyDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.xutils.common.Callback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 全城竞价报告界面
 */
public class CompetitiveReportActivity extends BaseActivity {

    private static final String TAG = CompetitiveReportActivity.class.getSimpleName();
    /**
     * Intent extra keys that init reads. Callers put longs under REQ_ID, SPEC_ID and order_id, and
     * an absent extra reads as 0.
     */
    public static final String REQ_ID = "REQ_ID";
    public static final String SPEC_ID = "SPEC_ID";
    public static final String ORDER_ID = "order_id";
    /**
     * Static handle to the screen: set in onCreate and cleared in onDestroy. If two instances
     * overlap, the newest onCreate wins and an older instance's onDestroy still clears it to null.
     */
    public static CompetitiveReportActivity instance;
    @Bind(R.id.car_logo)
    ImageView carLogo;
    @Bind(R.id.carModel)
    TextView carModel;
    @Bind(R.id.seriesName)
    TextView seriesName;
    @Bind(R.id.engine)
    TextView engine;
    @Bind(R.id.tv_inquire_time)
    TextView tv_inquire_time;
    @Bind(R.id.arrow_gray_right)
    ImageView arrowGrayRight;
    @Bind(R.id.keeping_time)
    TextView keepingTime;
    @Bind(R.id.lowest_loan_price)
    TextView lowestLoanPrice;
    @Bind(R.id.market_average_price)
    TextView marketAveragePrice;
    @Bind(R.id.loan_price_wan)
    TextView loanPriceWan;
    @Bind(R.id.firm_price)
    TextView firmPrice;
    @Bind(R.id.saved_price)
    TextView savedPrice;
    @Bind(R.id.loan_price)
    TextView loanPrice;
    @Bind(R.id.whole_price)
    TextView wholePrice;
    @Bind(R.id.price_ll)
    LinearLayout priceLl;
    @Bind(R.id.price_down_line)
    TextView priceDownLine;
    @Bind(R.id.adviser_logo)
    ImageView adviserLogo;
    @Bind(R.id.adviser_name)
    TextView adviserName;
    @Bind(R.id.adviser_tel)
    ImageView adviserTel;
    @Bind(R.id.adviser_info_ll)
    LinearLayout adviserInfoLl;
    @Bind(R.id.joined_num)
    TextView joinedNum;
    @Bind(R.id.look_all_competitive)
    TextView lookAllCompetitive;
    @Bind(R.id.service_phone)
    TextView servicePhone;
    @Bind(R.id.whole_price_wan)
    TextView wholePriceWan;
    /**
     * The car_info row, found by hand in onCreate. ButterKnife does not bind it, so unbind leaves
     * this field set.
     */
    LinearLayout seeCompletePricell;
    /**
     * Adviser phone and head-image URL, replaced on each 200 report. Because adPhone starts empty,
     * the adviser call button does nothing until a quote has arrived.
     */
    String adPhone = "";
    String adImageUrl = "";
    long orderId = 0;
    @Bind(R.id.adviser_image_view)
    ImageView adviserImageView;
    @Bind(R.id.adviser_rating)
    RatingBar adviserRating;
    @Bind(R.id.adviser_service_num)
    TextView adviserServiceNum;
    @Bind(R.id.close_show)
    ImageView closeShow;
    @Bind(R.id.show_adviser_info_ll)
    LinearLayout showAdviserInfoLl;
    @Bind(R.id.keeping_time_title)
    TextView keepingTimeTitle;
    @Bind(R.id.arrow_gray_right_info)
    ImageView arrowGrayRightInfo;
    @Bind(R.id.report_scrollview)
    ScrollView reportScrollview;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.tel_line)
    TextView telLine;
    @Bind(R.id.service_phone_ll)
    LinearLayout servicePhoneLl;
    private CompetetiveReportInfoVo reportInfo;
    /**
     * Keeps the status of the last report reply that was not 103.
     */
    int resultStatus = 0;
    long reqId, specId;
    /**
     * canLock turns false once the report shows that bidding ended with no quotes. Nothing in this
     * class sets it back to true.
     */
    boolean canLock = true;
    /**
     * Comes from the latest 200 or 416 report and is sent to the explanation screen and with the
     * lock request.
     */
    long respId;
    @Bind(R.id.buy_disagreement)
    TextView buyDisagreement;
    @Bind(R.id.top_text)
    TextView topText;
    /**
     * True from onCreate until setTipOnTop first runs. Every resume reloads the report, but the
     * top tip still plays at most once per activity instance.
     */
    private boolean topFlag;
    /**
     * Bidding window read from shared preferences in onCreate, default 0. It is compared with the
     * server's current-minus-create time to decide whether bidding has ended. With the default 0,
     * any report with no quotes whose current time is not before its create time counts as ended.
     */
    private long saveEffectiveTime = 0;
    /**
     * countDown creates timer and task together, so onDestroy can cancel both after checking only
     * timer.
     */
    private Timer timer;
    private TimerTask task;
    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat simpleDateFormatCreate;
    private DisplayImageOptions optionsCar = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.default_logo) // 加载图片时的图片
            .showImageForEmptyUri(R.mipmap.default_logo) // 没有图片资源时的默认图片
            .showImageOnFail(R.mipmap.default_logo) // 加载失败时的图片
            .cacheInMemory(true) // 启用内存缓存
            .cacheOnDisk(true) // 启用外存缓存
            .considerExifParams(true) // 启用EXIF和JPEG图像格式
            .displayer(new RoundedBitmapDisplayer(0)) // 设置成圆角图片
            .build(); // 创建配置过得DisplayImageOption对象
    /**
     * Server timestamps from the last report. createTime also feeds the inquiry-time label through
     * Date, which treats it as milliseconds since the epoch.
     */
    long createTime;
    long currentTime;
    private long myPhoneCurrentTime = 0;
    private long countDown = 0;
    private boolean isEnd = false;
    //定时关掉顶部tip
    private int time = 5;
    /**
     * Slide distance for the tip bar. It holds 200 until the pre-draw listener in setTipOnTop
     * stores topText's measured height, and countDown's slide-out uses whatever value it holds
     * when the countdown ends. The time field just above counts down from 5, one step per timer
     * tick, and is never reset.
     */
    private int topTextHeight = 200;

    /**
     * Binds views and sets up the refresh gesture but loads no data. Loading starts in onResume
     * through init, and the scroll view stays invisible until the first reply is handled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
        instance = this;
        setContentView(R.layout.competitive_report);
        ButterKnife.bind(this);
        // The cast needs the stored value to be a Long; the 0L default keeps that true when
        // nothing has been saved.
        saveEffectiveTime = (long) SharedPreferenceUtil.get(this, "SAVE_EFFECTIVE_TIME", 0L);
        LogUtils.e("有效时间=======" + saveEffectiveTime);
        // car_info is fetched by hand because it has no bound field; ButterKnife only attaches its
        // click listener.
        seeCompletePricell = (LinearLayout) findViewById(R.id.car_info);
        title_middle_text.setText("竞价报告");
        reportScrollview.setVisibility(View.INVISIBLE);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_title_bg));
        // A pull reloads with the ids that init last read and shows no progress dialog. The
        // callback's onFinished stops the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getReport(reqId, specId, false);
            }
        });
        servicePhone.setText(getResources().getString(R.string.phone_service));
        carModel.setVisibility(View.GONE);
        savedPrice.setVisibility(View.GONE);
        //顶部tip显示
        topFlag = true;
        LogUtils.e("CompetitiveReportActivity topFlag:" + topFlag);
    }

    /**
     * 设置顶部横条显示,以及隐藏
     */
    private void setTipOnTop() {
        // Cleared before anything else, so the topFlag check in getReport's 416 branch lets this
        // method run only once.
        topFlag = false;
        topText.setVisibility(View.VISIBLE);
        ViewTreeObserver viewTreeObserver = topText.getViewTreeObserver();
        // The listener measures topText on its next pre-draw pass and removes itself so it fires
        // only once. The slide-in below is built before that pass, so it uses the height held at
        // call time (200, since this runs once per instance); the measured height serves the
        // slide-out.
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                topTextHeight = topText.getMeasuredHeight();
                LogUtils.e("topText的高度=======" + topTextHeight);
                topText.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        // Fades from 0.1 to full opacity over 500 ms while the translate moves the bar down from
        // -topTextHeight to its place. fillAfter keeps the final state once the animation ends.
        Animation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        Animation animation = new TranslateAnimation(0, 0, -topTextHeight, 0);
        animation.setDuration(500);
        animation.setInterpolator(this, android.R.anim.cycle_interpolator);
        animation.setFillAfter(true);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(animation);
        topText.startAnimation(animationSet);
        // Starts the one-second countdown that hides the bar again.
        countDown();
    }

    /**
     * Runs on every resume. It creates the date formatters, rereads the three ids from the Intent
     * and reloads the report with the dialog. The formatters are set before the request is posted,
     * so simpleDateFormatCreate exists when the success handler formats the inquiry time.
     */
    private void init() {
        simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormatCreate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Beijing"));
        arrowGrayRight.setVisibility(View.INVISIBLE);
        // getLongExtra returns 0 for an absent extra, so a launch without ids posts reqId and
        // specId of 0.
        reqId = getIntent().getLongExtra(REQ_ID, 0);
        specId = getIntent().getLongExtra(SPEC_ID, 0);
        orderId = getIntent().getLongExtra(ORDER_ID, 0);
        LogUtils.e("intent传递过来的reqId===" + reqId + "specId===" + specId + "orderId====" + orderId);
        Log.e(TAG, "init orderId:" + orderId);
        if (orderId > 0) {
        }
        getReport(reqId, specId, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the result carries LOGIN_REQUEST, the report is reloaded here. onResume, which
        // Android calls after this method, then calls init and loads it once more.
        if (requestCode == ClientApp.LOGIN_REQUEST) {
            getReport(reqId, specId, true);
        }
    }

    /**
     * 倒计时
     */
    private void countDown() {
        // Creates a fresh Timer on each call and fires every 1000 ms, starting at once. Timer runs
        // its task on a background thread, so the work is posted to the UI thread before it
        // touches views.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (timer != null) {
                            time--;
                            // time is shared across ticks: starting from 5, the ticks at 0 s
                            // through 4 s bring it down to 0, and the tick at about 5 s brings it
                            // to -1. That tick cancels the timer, sets the bar GONE and runs the
                            // reverse fade and slide-up to -topTextHeight.
                            if (time < 0) {
                                timer.cancel();
                                topText.setVisibility(View.GONE);
                                Animation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
                                alphaAnimation.setDuration(500);
                                alphaAnimation.setFillAfter(true);
                                Animation animation = new TranslateAnimation(0, 0, 0, -topTextHeight);
                                animation.setDuration(500);
                                animation.setInterpolator(CompetitiveReportActivity.this, android.R.anim.cycle_interpolator);
                                animation.setFillAfter(true);
                                AnimationSet animationSet = new AnimationSet(true);
                                animationSet.addAnimation(alphaAnimation);
                                animationSet.addAnimation(animation);
                                topText.startAnimation(animationSet);
                            }
                        }
                    }
                });
            }
        };
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean flag = (boolean) SharedPreferenceUtil.get(CompetitiveReportActivity.this, "pay_success", true);
        LogUtils.e("userAuthToken=====" + ClientApp.getUserAuthToken(this));
        // A stored empty auth token closes the screen before init runs, so no report request goes
        // out without a token.
        if ("".equals(ClientApp.getUserAuthToken(this))) {
            finish();
            return;
        }
        init();

    }

    /**
     * Posts the report request. showDialog only decides whether the progress dialog opens; the
     * reply handler dismisses it on error and for every status except 103.
     */
    private void getReport(long reqId, final long specId, boolean showDialog) {
        if (showDialog) {
            CarHttpDialog.showDialog(this, true);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("reqId", reqId);
        map.put("specId", specId);
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("authToken", ClientApp.getUserAuthToken(this));
        XUtil.Post("buy/request/info.json", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                // unbind in onDestroy nulls the bound views, so a reply that arrives after the
                // screen is gone stops here instead of touching cleared fields.
                if (refreshLayout == null) return;
                DataCompetetiveReportVo vo = XUtil.parseJson(result, DataCompetetiveReportVo.class);

                // On 103 the dialog stays open and resultStatus keeps its old value; only the
                // login flow runs.
                if (103 == vo.getStatus()) {//token失效了
                    ClientApp.toLogin(CompetitiveReportActivity.this, vo.getStatus());
                } else {
                    resultStatus = vo.getStatus();
                    // Statuses 200 and 416 share the car header, inquiry time and reference
                    // prices. The branches further down then split into quoted and waiting
                    // layouts.
                    if (200 == vo.getStatus() || 416 == vo.getStatus()) {
                        reportInfo = vo.getData();
                        respId = vo.getData().getRespId();
                        if (vo.getData().getCarPic() != null) {
                            ImageLoader.getInstance().displayImage(vo.getData().getCarPic(), carLogo, ClientApp.getImageOptions());
                        }
                        seriesName.setText(vo.getData().getSeriesNameAh());
                        engine.setText(vo.getData().getCarModel());
                        Date date = new Date(vo.getData().getCreateTime());
                        tv_inquire_time.setText("发起询价时间: " + simpleDateFormatCreate.format(date));

                        // A price below 1 counts as no data and gets the two-colour placeholder,
                        // so a zero price never reaches decimalFormat.
                        if (vo.getData().getMidPrice() < 1f) {
                            marketAveragePrice.setText(TextUtil.colorText("市场均价价\n{ 暂无数据 } ", 0xFFF76206, 0xFF398DEF));
                        } else {
                            marketAveragePrice.setText("市场均价\n￥" + TextUtil.decimalFormat(vo.getData().getMidPrice(), "0.00"));
                            marketAveragePrice.setTextColor(getResources().getColor(R.color.blue_title_bg));
                        }
                        if (vo.getData().getFirmPrice() < 1f) {
                            firmPrice.setText(TextUtil.colorText("厂商指导价\n{ 暂无数据 } ", 0xFFF76206, 0xFF398DEF));
                        } else {
                            firmPrice.setText("厂商指导价\n￥" + TextUtil.decimalFormat(vo.getData().getFirmPrice(), "0.00"));
                            firmPrice.setTextColor(getResources().getColor(R.color.blue_title_bg));
                        }
                        keepingTime.setVisibility(View.VISIBLE);
                        createTime = vo.getData().getCreateTime();
                        currentTime = vo.getData().getCurrentTime();
                        // Example: createTime 1,000,000 and currentTime 4,700,000 give 3,700,000.
                        // With saveEffectiveTime at 3,600,000 and a count of 0, the ended layout
                        // is shown; with a count of 2, the code falls through to the 200 and 416
                        // branches.
                        long effectiveTime = currentTime - createTime;
                        //超过有效时间且没有报价的话就隐藏倒计时，显示竞价已结束
                        if (effectiveTime >= saveEffectiveTime && vo.getData().getCount() <= 0) {
                            keepingTime.setVisibility(View.GONE);
                            keepingTimeTitle.setText("竞价已结束");
                            lowestLoanPrice.setText("暂无报价");
                            joinedNum.setVisibility(View.GONE);
                            wholePriceWan.setVisibility(View.INVISIBLE);
                            wholePrice.setText("暂无报价");
                            wholePrice.setTextSize(16);
                            lowestLoanPrice.setTextColor(getResources().getColor(R.color.f76206));
                            wholePrice.setTextColor(getResources().getColor(R.color.f76206));
                            priceDownLine.setVisibility(View.GONE);
                            adviserInfoLl.setVisibility(View.GONE);
                            lookAllCompetitive.setVisibility(View.GONE);
                            arrowGrayRightInfo.setVisibility(View.INVISIBLE);
                            canLock = false;
                            // This branch returns early, so it dismisses the dialog and reveals
                            // the scroll view itself rather than reaching the shared lines at the
                            // end.
                            CarHttpDialog.dismissDialog();
                            reportScrollview.setVisibility(View.VISIBLE);
                            return;

                        }
                        // Waiting layout: it may start the one-time top tip, shows zero
                        // participants and hides the adviser block. It also hides the detail
                        // arrow, which turns off the price_ll click in onClick.
                        if (416 == vo.getStatus()) {
                            if (topFlag) {
                                setTipOnTop();
                            }
                            lowestLoanPrice.setText("等待报价");
                            joinedNum.setText("已有0人参与竞价");
                            wholePriceWan.setVisibility(View.INVISIBLE);
                            wholePrice.setText("等待报价");
                            wholePrice.setTextSize(16);
                            lowestLoanPrice.setTextColor(getResources().getColor(R.color.f76206));
                            wholePrice.setTextColor(getResources().getColor(R.color.f76206));
                            priceDownLine.setVisibility(View.GONE);
                            adviserInfoLl.setVisibility(View.GONE);
                            lookAllCompetitive.setVisibility(View.GONE);
                            arrowGrayRightInfo.setVisibility(View.INVISIBLE);

                        } else if (200 == vo.getStatus()) {
                            // Quoted layout: shows the loan and full prices, reveals the adviser
                            // row and the detail arrow that price_ll checks, and stores the
                            // adviser's image URL and phone for the adviser_tel and adviser_ll
                            // clicks.
                            lowestLoanPrice.setText("贷款车价\n￥" + TextUtil.decimalFormat(vo.getData().getLoanPrice(), "0.00"));
                            lowestLoanPrice.setTextColor(getResources().getColor(R.color.white));
                            wholePriceWan.setVisibility(View.VISIBLE);
                            wholePrice.setText(TextUtil.decimalFormat(vo.getData().getFullPrice(), "0.00"));
                            priceDownLine.setVisibility(View.VISIBLE);
                            adviserInfoLl.setVisibility(View.VISIBLE);
                            arrowGrayRightInfo.setVisibility(View.VISIBLE);
                            adImageUrl = vo.getData().getAdHeadImg();
                            adPhone = vo.getData().getAdPhone();
                            ImageLoader.getInstance().displayImage(adImageUrl, adviserLogo, ClientApp.getAdviserLogoOptions());
                            adviserName.setText("车送顾问 : " + vo.getData().getAdName());
                            joinedNum.setText("已有" + vo.getData().getCount() + "人参与竞价");
                            lookAllCompetitive.setVisibility(View.VISIBLE);


                        }
                    } else {
                        // Any other status only shows its text; the views keep whatever the
                        // previous load put there.
                        showToast(vo.getStatusText());
                        LogUtils.e("返回的状态码====" + vo.getStatus() + "返回的状态描述====" + vo.getStatusText());
                    }
                    CarHttpDialog.dismissDialog();
                    reportScrollview.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An error hides the dialog but does not reveal the scroll view, so a failed first
                // load leaves the report invisible.
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success and after error alike, so the swipe spinner stops while the
                // screen lives.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Clears the static instance and unbinds the views, after which pending callbacks see null
        // fields. It also cancels the tip timer if countDown ever ran.
        super.onDestroy();
        instance = null;
        ButterKnife.unbind(this);
        if (timer != null) {
            timer.cancel();
            task.cancel();
        }
    }


    /**
     * One handler for all eight listened views, switched on view id. car_info and buy_disagreement
     * have no case, so taps on them do nothing here.
     */
    @OnClick({R.id.car_info, R.id.look_all_competitive, R.id.adviser_tel, R.id.adviser_ll, R.id.close_show, R.id.price_ll, R.id.buy_disagreement, R.id.service_phone_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_show:
                showAdviserInfoLl.setVisibility(View.GONE);
                break;
            case R.id.adviser_tel:
                if (!adPhone.equals("")) {
                    ClientApp.callPhone(this, adPhone);
                }
                break;
            case R.id.price_ll:
                // The detail arrow works as the gate: a 200 report shows it, while the 416 and
                // ended layouts hide it. The explanation screen receives reqId, respId and orderId
                // under upper-case keys.
                if (arrowGrayRightInfo.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(this, CompetitiveExplainActivity.class);
                    intent.putExtra("REQ_ID", reqId);
                    intent.putExtra("RESP_ID", respId);
                    intent.putExtra("ORDER_ID", orderId);
                    startActivity(intent);
                }

                break;
            case R.id.adviser_ll:
                LogUtils.e("adviser_ll被点击了");
                if (adImageUrl != null) {
                    // Builds a larger-image URL by inserting _l before the last four characters.
                    // For example, abc/head.png (12 characters) becomes abc/head_l.png; a URL of
                    // five characters or fewer is shown unchanged with the adviser logo options.
                    StringBuilder sb = new StringBuilder(adImageUrl);
                    if (sb.length() > 5) {
                        sb.insert(sb.length() - 4, "_l");
                        String imgUrl = sb.toString();
                        ImageLoader.getInstance().displayImage(imgUrl, adviserImageView, ClientApp.getImageOptions());
                    } else {
                        ImageLoader.getInstance().displayImage(adImageUrl, adviserImageView, ClientApp.getAdviserLogoOptions());
                    }
                }
                // Adviser details are requested even when the image URL is null. The panel only
                // appears if that request returns 200.
                getAdviserInfo(adPhone);

                break;
            case R.id.look_all_competitive:

                // The all-quotes screen receives only reqId.
                Intent intent = new Intent(this, AllPriceActivity.class);
                intent.putExtra("REQ_ID", reqId);
                startActivity(intent);
                break;
            case R.id.service_phone_ll:
                ClientApp.callPhone(this, getResources().getString(R.string.phone_service));
                break;

        }
    }


    /**
     * Looks up the adviser by phone. On 200 it reveals the pop-out panel and fills in its rating
     * and service count; on 103 it sends the user to login; any other status shows a toast. It
     * opens no dialog itself, so the dismiss in onError only closes one opened elsewhere.
     */
    private void getAdviserInfo(String adPhone) {
        Map<String, Object> map = new HashMap<>();
        map.put("adPhone", adPhone);
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("authToken", ClientApp.getUserAuthToken(this));
        XUtil.Post("buy/ad/info.json", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                DataAdviserInfoVo vo = XUtil.parseJson(result, DataAdviserInfoVo.class);

                if (vo != null && 103 == vo.getStatus()) {
                    ClientApp.toLogin(CompetitiveReportActivity.this, vo.getStatus());
                } else if (vo != null && 200 == vo.getStatus()) {
                    showAdviserInfoLl.setVisibility(View.VISIBLE);

                    adviserRating.setRating(Float.valueOf(vo.getData().getStar()));
                    adviserServiceNum.setText(vo.getData().getServiceCount() + "人");

                } else if (vo != null) {
                    showToast(vo.getStatusText());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Shows the dialog, posts the request, response and spec ids, and dismisses the dialog as soon
     * as a reply parses. Status 106 returns with nothing more; 414 and 415 each show a dialog
     * whose button only closes it; 200 stores the new orderId and opens LockPriceActivity; 103
     * sends the user to login; any other status shows its text.
     */
    private void lockPrice() {
        CarHttpDialog.showDialog(this, true);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("reqId", reqId);
        map.put("respId", respId);
        map.put("specId", specId);
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("authToken", ClientApp.getUserAuthToken(this));
        XUtil.Post("buy/request/lock.json", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                DataLockPriceVo vo = XUtil.parseJson(result, DataLockPriceVo.class);
                CarHttpDialog.dismissDialog();
                if (106 == vo.getStatus()) {
                    return;
                }
                if (414 == vo.getStatus()) { //全城竞价持续一小时不能锁定
                    final MyDialog myDialog = new MyDialog(CompetitiveReportActivity.this, false);
                    myDialog.setDialogContent("全城竞价将持续1小时，1小时后您可以锁定所有竞价。耐心一点会有更多竞价哦!");
                    myDialog.setEnsureClick(new MyDialog.EnsureClick() {
                        @Override
                        public void onClick(MyDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();

                } else if (415 == vo.getStatus()) { //已锁定
                    final MyDialog myDialog = new MyDialog(CompetitiveReportActivity.this, false);
                    myDialog.setDialogContent("您已锁定竞价!请到我的购车中查看进度!");
                    myDialog.setEnsureClick(new MyDialog.EnsureClick() {
                        @Override
                        public void onClick(MyDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();

                } else {
                    // The 200 and 103 checks are separate ifs inside this branch. The else-if
                    // below limits the toast to statuses that are neither.
                    if (200 == vo.getStatus()) {
                        orderId = vo.getData().getOrderId();
                        startLockPriceAct(orderId);
                    }

                    if (103 == vo.getStatus()) {//token失效了
                        ClientApp.toLogin(CompetitiveReportActivity.this, vo.getStatus());
                    } else if (200 != vo.getStatus()) {
                        showToast(vo.getStatusText());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void startLockPriceAct(long orderId) {
        Intent it = new Intent(this, LockPriceActivity.class);
        // Passes the new order id under order_id, the same key init reads, plus the report from
        // the last 200 or 416 load. reportInfo is null if no such load has completed.
        it.putExtra("order_id", orderId);
        it.putExtra("order_data", reportInfo);
        startActivity(it);

    }
}
