/*
 * Home screen fragment. It inflates the layout, binds views and sizes the banner container to 70%
 * of the screen width; on lazy load it requests the banner ad list and a timeout config value,
 * which it saves to shared preferences in milliseconds. Tapping choose_price asks the server for
 * the current time type and either shows the working hours or opens SelectCarGrandActivity.
 * getNewPrice fills a card with the last inquiry. Every request goes through XUtil.Post with a
 * MyCallBack, and CarHttpDialog is shown before a request and dismissed from its callbacks.
 */
package com.privinor.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinor.baseframe.fragment.BaseFragment;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.activity.buy.SelectCarGrandActivity;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.DataCheckTimeVo;
import com.privinor.client.entity.DataHomeAdListVo;
import com.privinor.client.entity.DataHomeNewPriceVo;
import com.privinor.client.entity.EffectTimeVo;
import com.privinor.client.utils.SharedPreferenceUtil;
import com.privinor.client.view.MyDialog;
import com.privinor.client.view.MyViewpagerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {
    /**
     * The bound view fields are filled by the generated binder and nulled in onDestroyView;
     * callbacks that test them for null use this to skip responses that arrive after the views are
     * gone.
     */
    @Bind(R.id.my_viewpager)
    LinearLayout myViewpager;
    @Bind(R.id.home_car_tips_ll)
    LinearLayout homeCarTipsLl;
    @Bind(R.id.is_bidding_or_not)
    TextView isBiddingOrNot;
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
    @Bind(R.id.home_car_ll)
    LinearLayout homeCarLl;
    @Bind(R.id.choose_price)
    TextView choosePrice;
    /**
     * Created in bindView and used by getNewPrice to format createTime, so that success path needs
     * bindView to have run first.
     */
    private SimpleDateFormat simpleDateFormatCreate;
    private final static String TAG = HomeFragment.class.getSimpleName();



    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout_ parameters are not
        // applied.
        return inflater.inflate(R.layout.fragment_shopping, null);
    }

    @Override
    public void bindView(View contentView) {
        // Binding first makes homeCarLl and myViewpager usable for the visibility change and
        // sizing below.
        ButterKnife.bind(this,contentView);
        //默认显示提示窗口
        homeCarLl.setVisibility(View.INVISIBLE);


        // Minute precision in the default locale, matching the inquiry-time label.
        simpleDateFormatCreate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        //获取屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the display size through the host activity, so the fragment must be attached here.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        LogUtils.e("转换后的屏幕的高度====" + dm.widthPixels * 0.70);
        // Height is 70% of screen width, truncated to int: a 1080 px wide screen gives 756 px, so
        // the banner keeps the same shape on any screen height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (dm.widthPixels * 0.70));
        myViewpager.setLayoutParams(lp);
    }

    @Override
    public void lazyLoad() {
        // The two requests are independent and run concurrently; neither waits for the other.
        getViewPage();
        getEffectiveTime();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, so late callbacks that check them return early.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Runs the binder again on the view returned by the base class.
        View view = super.onCreateView(inflater,container,savedInstanceState);

        ButterKnife.bind(this,view);




        return view;
    }

    @OnClick({R.id.choose_price})
    public void onClick(View view) {
        // Only choose_price is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.choose_price://点击让我帮您取到最新的优惠价格
                checkWorkTime();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Either branch shows the tips panel and hides the inquiry card, so whatever getNewPrice
        // displayed is reset on each resume.
        if ("".equals(ClientApp.getUserPhone(mActivity))) {
            homeCarTipsLl.setVisibility(View.VISIBLE);
            homeCarLl.setVisibility(View.GONE);
        } else {
            homeCarTipsLl.setVisibility(View.VISIBLE);
            homeCarLl.setVisibility(View.GONE);
        }
    }

    //上一次车型信息
    private void getNewPrice(boolean show) {

        // The progress dialog is shown only when the caller asks for it and the fragment is
        // attached.
        if (null != mActivity && show) {
            CarHttpDialog.showDialog(mActivity, true);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", ClientApp.getUserPhone(mActivity));
        map.put("authToken", ClientApp.getUserAuthToken(mActivity));
        // Sends the stored phone and auth token to fetch the user's last inquiry.
        XUtil.Post("buy/request/lastInfo.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                // The views were unbound while the request was in flight, so there is nothing to
                // fill.
                if (homeCarTipsLl == null) return;
                DataHomeNewPriceVo dataHomeNewPriceVo = XUtil.parseJson(result, DataHomeNewPriceVo.class);
                // Status 103 is handed to ClientApp.toLogin, status 200 fills the card, and any
                // other status changes nothing here; onFinished still closes the dialog.
                if (dataHomeNewPriceVo != null && 103 == dataHomeNewPriceVo.getStatus()) {
                    ClientApp.toLogin(mActivity, dataHomeNewPriceVo.getStatus());
                } else if (dataHomeNewPriceVo != null && 200 == dataHomeNewPriceVo.getStatus()) {
                    // The logo is loaded only when a picture URL is present; otherwise carLogo
                    // keeps its previous image.
                    if (dataHomeNewPriceVo.getData().getCarPic() != null) {
                        //加载现场询价卡中车型logo
                        ImageLoader.getInstance().displayImage(dataHomeNewPriceVo.getData().getCarPic(), carLogo, ClientApp.getImageOptions());
                    }
                    //reqId==0 说明是新用户没有询过价 直接显示欢迎界面，否则显示上一次的车辆信息
                    if (dataHomeNewPriceVo.getData().getReqId() != 0) {
                        homeCarTipsLl.setVisibility(View.GONE);
                        homeCarLl.setVisibility(View.VISIBLE);
                        carModel.setText(dataHomeNewPriceVo.getData().getBrandNameAH());
                        seriesName.setText(dataHomeNewPriceVo.getData().getSeriesNameAH());
                        engine.setText(dataHomeNewPriceVo.getData().getCarModel());
                        // createTime is read as epoch milliseconds and shown in the device's time
                        // zone.
                        Date dateCreate = new Date(dataHomeNewPriceVo.getData().getCreateTime());
                        //更新询价时间
                        tv_inquire_time.setText("发起询价时间: " + simpleDateFormatCreate.format(dateCreate));
                        // A respStatus of 0 shows the bidding label; any other value hides it.
                        if (dataHomeNewPriceVo.getData().getRespStatus() == 0) {
                            isBiddingOrNot.setVisibility(View.VISIBLE);
                        } else {
                            isBiddingOrNot.setVisibility(View.GONE);
                        }
                    } else {//新用户没有询价  初始化
                        homeCarTipsLl.setVisibility(View.VISIBLE);
                        homeCarLl.setVisibility(View.GONE);
                    }
                    CarHttpDialog.dismissDialog();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so this closes the
                // dialog on every path.
                CarHttpDialog.dismissDialog();
            }
        });
    }

    //获取轮播图的相关信息
    private void getViewPage() {
        Map<String, Object> map = new HashMap<>();
        XUtil.Post("buy/homeAD/list.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                // Same unbound-view guard as getNewPrice.
                if (myViewpager == null) return;
                DataHomeAdListVo dataHomeAdListVo = XUtil.parseJson(result, DataHomeAdListVo.class);
                if (dataHomeAdListVo != null && 103 == dataHomeAdListVo.getStatus()) {
                    ClientApp.toLogin(mActivity, dataHomeAdListVo.getStatus());
                } else if (dataHomeAdListVo != null && 200 == dataHomeAdListVo.getStatus()) {
                    // An empty ad list leaves the container untouched.
                    if (dataHomeAdListVo.getData().getAdList().size() > 0) {
                        MyViewpagerView my = new MyViewpagerView(getActivity(), "1");
                        myViewpager.setVisibility(View.VISIBLE);
                        // The two arrays run in parallel: index i holds the picture and the link
                        // of the same ad.
                        String[] viewPagerUrls = new String[dataHomeAdListVo.getData().getAdList().size()];
                        String[] linkUrls = new String[dataHomeAdListVo.getData().getAdList().size()];
                        for (int i = 0; i < dataHomeAdListVo.getData().getAdList().size(); i++) {
                            viewPagerUrls[i] = dataHomeAdListVo.getData().getAdList().get(i).getPicUrl();
                            linkUrls[i] = dataHomeAdListVo.getData().getAdList().get(i).getLink();
                            LogUtils.e("图片地址===" + dataHomeAdListVo.getData().getAdList().get(i).getPicUrl() + "链接地址====" + dataHomeAdListVo.getData().getAdList().get(i).getLink());
                        }
                        my.setImgurls(viewPagerUrls);
                        my.setWebUrl(linkUrls);
                        my.setAuto_ViewPager(true);
                        // addView appends the new banner; existing children of the container are
                        // not removed.
                        myViewpager.addView(my.loadView());
                    }
                } else if (dataHomeAdListVo != null) {
                    // Any status other than 103 or 200 shows the server's statusText as a toast.
                    showToast(dataHomeAdListVo.getStatusText());
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onFinished() {

            }
        });
    }


    //检查工作时间
    private void checkWorkTime() {
        // Shown before the request starts and closed from onFinished whatever the outcome.
        CarHttpDialog.showDialog(mActivity, true);
        Map<String, Object> map = new HashMap<>();
        XUtil.Post("buy/getNowTimeType.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                // This callback uses no bound views, only mActivity, so it has no unbound-view
                // guard.
                DataCheckTimeVo data = XUtil.parseJson(result, DataCheckTimeVo.class);
                if (data != null && 103 == data.getStatus()) {
                    ClientApp.toLogin(mActivity, data.getStatus());
                } else if (data != null && 200 == data.getStatus()) {
                    // A result of "0" shows the working-hours dialog; any other value opens car
                    // brand selection. A null result throws here.
                    if (data.getData().getResult().equals("0")) {
                        //显示提示对话框
                        MyDialog myDialog = new MyDialog(mActivity, false);
                        myDialog.setEnsureText("我知道了");
                        String startTimeHh;
                        String startTimeMm;
                        // Strings longer than 4 chars are read as a two-digit hour at 0-1 and
                        // minutes at 3-4, e.g. "09:30" or "09:30:00" gives 09:30. Shorter strings
                        // are read as a one-digit hour, e.g. "9:30" gives 9:30.
                        if (data.getData().getWorkTimeStart().length() > 4) {
                            startTimeHh = data.getData().getWorkTimeStart().substring(0, 2);
                            startTimeMm = data.getData().getWorkTimeStart().substring(3, 5);
                        } else {
                            startTimeHh = data.getData().getWorkTimeStart().substring(0, 1);
                            startTimeMm = data.getData().getWorkTimeStart().substring(2, 4);

                        }
                        String endTimeHh;
                        String endTimeMm;
                        // End times follow the same length rule as start times, e.g. "18:00" gives
                        // 18 and 00; a string shorter than 4 characters makes substring(2, 4)
                        // throw.
                        if (data.getData().getWorkTimeEnd().length() > 4) {
                            endTimeHh = data.getData().getWorkTimeEnd().substring(0, 2);
                            endTimeMm = data.getData().getWorkTimeEnd().substring(3, 5);
                        } else {
                            endTimeHh = data.getData().getWorkTimeEnd().substring(0, 1);
                            endTimeMm = data.getData().getWorkTimeEnd().substring(2, 4);
                        }
                        LogUtils.e("起始时间====" + startTimeHh + ":" + startTimeMm + "和" + endTimeHh + ":" + endTimeMm);
                        // The times are shown exactly as sliced, as hh:mm--hh:mm, e.g.
                        // 09:30--18:00.
                        myDialog.setDialogContent("亲, 全城销售的工作时间为" + startTimeHh + ":" + startTimeMm + "--" + endTimeHh + ":" + endTimeMm + " , 请您耐心等待哦~");
                        myDialog.setEnsureClick(new MyDialog.EnsureClick() {
                            @Override
                            public void onClick(MyDialog myDialog) {
                                myDialog.dismiss();
                            }
                        }).show();
                    } else {
                        // Outside the "0" case the user goes straight to choosing a car brand.
                        Intent intent = new Intent(mActivity, SelectCarGrandActivity.class);
                        mActivity.startActivity(intent);
                    }
                    CarHttpDialog.dismissDialog();
                } else if (data != null) {
                    // Statuses other than 103 or 200 show statusText; the dialog is then closed by
                    // onFinished.
                    showToast(data.getStatusText());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onFinished() {
                CarHttpDialog.dismissDialog();
            }
        });
    }

    /**
     * 获取权限控制时间
     */
    private void getEffectiveTime() {
        Map<String, Object> map = new HashMap<>();
        // Requests the shared config with no parameters; only the timeout_cc entry is used.
        XUtil.Post("common/config/info.json", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);

                EffectTimeVo data = XUtil.parseJson(result, EffectTimeVo.class);
                // A non-200 status shows statusText; a response that cannot be parsed (null) does
                // nothing.
                if (data != null && 200 != data.getStatus()) {
                    Toast.makeText(mActivity, data.getStatusText(), Toast.LENGTH_SHORT).show();
                } else if (data != null) {
                    // Also needs getTimeout_cc to be non-null, since it is dereferenced before the
                    // null check on its value.
                    if (data.getData() != null && data.getData().getTimeout_cc().getConfigValue() != null) {
                        SharedPreferenceUtil.put(mActivity, "SAVE_EFFECTIVE_TIME", data.getData().getTimeout_cc().getConfigValue());
                        LogUtils.e("返回的有效时间====" + data.getData().getTimeout_cc().getConfigValue());
                        // The config value is minutes converted to milliseconds: "30" gives 30 *
                        // 1000 * 60 = 1800000. A non-numeric value throws NumberFormatException,
                        // so the key then keeps the raw string stored just above.
                        long time = Long.valueOf(data.getData().getTimeout_cc().getConfigValue()) * 1000 * 60;
                        LogUtils.e("计算过后的time====" + time);
                        // Replaces the string stored under the same key with the long, so readers
                        // of SAVE_EFFECTIVE_TIME get milliseconds, read with a 0L default.
                        SharedPreferenceUtil.put(mActivity, "SAVE_EFFECTIVE_TIME", time);
                        LogUtils.e("保存的有效时间====" + SharedPreferenceUtil.get(mActivity, "SAVE_EFFECTIVE_TIME", 0L));
                    }
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // No dialog is shown by this request; the dismiss call only closes one still open
                // from another request.
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
