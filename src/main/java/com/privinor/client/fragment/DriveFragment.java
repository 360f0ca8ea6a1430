/*
 * Runs the test-drive home screen: a banner carousel sized from the screen width, and a card for
 * the user's latest order that swaps with a tip panel. bindView sets fixed text, hides the card
 * and sizes the banner. lazyLoad fetches the banner list and, when an auth token is stored, the
 * latest order. onResume fetches the order again for a logged-in user while the fragment is
 * visible. Each network callback returns early once unbind has nulled the views, so a late
 * response never touches a destroyed layout.
 */
package com.privinor.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinor.baseframe.fragment.BaseFragment;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.activity.drive.DriveSelectCarGrandActivity;
import com.privinor.client.activity.mine.DriveProgressActivity;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.DataHomeAdListVo;
import com.privinor.client.entity.drive.DataHomeNewDriveVo;
import com.privinor.client.entity.drive.HomeNewDriveVo;
import com.privinor.client.utils.SharedPreferenceUtil;
import com.privinor.client.view.MyDialog;
import com.privinor.client.view.MyViewpagerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class DriveFragment extends BaseFragment {
    @Bind(R.id.my_viewpager)
    LinearLayout myViewpager;
    @Bind(R.id.home_tip_text)
    TextView homeTipText;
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
    TextView tvInquireTime;
    @Bind(R.id.llayout_time)
    LinearLayout llayoutTime;
    @Bind(R.id.tv_lock_price)
    TextView tvLockPrice;
    @Bind(R.id.arrow_gray_right)
    ImageView arrowGrayRight;
    @Bind(R.id.llayout_car_info)
    LinearLayout llayoutCarInfo;

    //车型信息的框
    @Bind(R.id.home_car_ll)
    LinearLayout homeCarLl;
    @Bind(R.id.choose_price)
    TextView choosePrice;
    /**
     * Pattern for the order start time on the card; it is created in bindView, so getNewDrive's
     * success path needs bindView to have run.
     */
    private SimpleDateFormat simpleDateFormatCreate;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout parameters are not resolved
        // against a container here.
        View view = inflater.inflate(R.layout.fragment_shopping, null);
        return view;
    }

    @Override
    protected void bindView(View contentView) {
        ButterKnife.bind(this, contentView);
        // Fixed tip text for the empty-state panel, set in code rather than taken from the layout.
        homeTipText.setText("专业顾问送车上门, 多维度结构目标车型, 告别糊涂试驾");
        choosePrice.setText("选车试驾");
        simpleDateFormatCreate = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // The bidding label is hidden here and nothing in this class shows it again; the order
        // card stays hidden until getNewDrive finds an order.
        isBiddingOrNot.setVisibility(View.GONE);
        homeCarLl.setVisibility(View.GONE);

        //轮播控件的高度取屏幕宽度的3/4
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        LogUtils.e("转换后的屏幕的高度====" + dm.widthPixels * 0.75);
        // The banner height is three quarters of the screen width, truncated by the int cast: 1080
        // px wide gives 810 px, and 1081 px gives 810.75, stored as 810.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) (dm.widthPixels * 0.75));
        myViewpager.setLayoutParams(lp);
    }

    @Override
    protected void lazyLoad() {
        // The banner request runs whether or not the user is logged in.
        getViewPage();//获取广告页
        // An empty stored token, which is also the default when none is saved, counts as logged
        // out, so the order request is skipped.
        if (!"".equals(SharedPreferenceUtil.get(mActivity, "USER_AUTHTOKEN", ""))) {
            getNewDrive();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the bound fields makes later network callbacks see a null view and return early.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the fields to the root view before it is handed back to the framework.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.choose_price)
    public void onClick() {
        Intent intent = new Intent(mActivity, DriveSelectCarGrandActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty phone means no logged-in user: show the tip panel and hide the order card.
        if ("".equals(ClientApp.getUserPhone(mActivity))) {
            homeCarTipsLl.setVisibility(View.VISIBLE);
            homeCarLl.setVisibility(View.GONE);
        } else {    //表示登陆过了
            // The order is fetched again only while the fragment is marked as visible to the user.
            if (getUserVisibleHint()) {
                getNewDrive();
            }
        }
    }

    /**
     * Posts phone and auth token to the latest-order endpoint. On status 200 it fills the card, or
     * shows the tip panel when there is no order. On 103 it hands off to login, and any other
     * status is shown as a toast.
     */
    private void getNewDrive() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", ClientApp.getUserPhone(mActivity));
        map.put("authToken", ClientApp.getUserAuthToken(mActivity));
        XUtil.Post("drive/order/lastInfo.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // homeCarLl is null after unbind, so a response that arrives after the view is
                // gone is dropped.
                if (homeCarLl == null) return;
                LogUtils.e("返回的数据====" + result);
                DataHomeNewDriveVo dataHomeNewDriveVo = XUtil.parseJson(result, DataHomeNewDriveVo.class);
                // Status 103 goes to the login flow and stops here; it is checked first, so a null
                // result falls through to the next check.
                if (dataHomeNewDriveVo != null && 103 == dataHomeNewDriveVo.getStatus()) {
                    ClientApp.toLogin(mActivity, dataHomeNewDriveVo.getStatus());
                    return;
                }
                if (dataHomeNewDriveVo == null) return;
                if (200 != dataHomeNewDriveVo.getStatus()) {
                    showToast(dataHomeNewDriveVo.getStatusText());
                } else {
                    //查到了结果
                    if (dataHomeNewDriveVo.getData().getCarPic() != null) {
                        // On status 200 getData is dereferenced without a check, so a success
                        // response must carry data. The image loads asynchronously with the
                        // app-wide image options.
                        ImageLoader.getInstance().displayImage(dataHomeNewDriveVo.getData().getCarPic(), carLogo, ClientApp.getImageOptions());
                    }
                    // A spec id of 0 means there is no order to show, so the else branch brings
                    // back the tip panel.
                    if (dataHomeNewDriveVo.getData().getSpecId() != 0) {
                        //订单信息不为空，开始显示试驾信息
                        carModel.setText(dataHomeNewDriveVo.getData().getBrandNameAH());
                        seriesName.setText(dataHomeNewDriveVo.getData().getSeriesNameAH());
                        engine.setText(dataHomeNewDriveVo.getData().getCarModel());
                        // startTime is passed to Date as epoch milliseconds and shown to the
                        // minute, in the form "test drive time: <time> start".
                        Date date = new Date(dataHomeNewDriveVo.getData().getStartTime());
                        tvInquireTime.setText("试驾时间: " + simpleDateFormatCreate.format(date) + "开始");

                        // Each successful response replaces the card's click listener, so a tap
                        // always acts on the most recent order.
                        handleNewDrive(dataHomeNewDriveVo.getData());

                        homeCarTipsLl.setVisibility(View.GONE);
                        // The card and the tip panel are always toggled as a pair, so only one of
                        // them is visible.
                        homeCarLl.setVisibility(View.VISIBLE);
                    } else {
                        homeCarTipsLl.setVisibility(View.VISIBLE);
                        homeCarLl.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request only dismisses the shared progress dialog; the card and panel
                // keep their current state.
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
     * The listener captures this order object. A tap with order status 0 opens the progress screen
     * with the spec_id and order_id extras, and any other status makes the tap do nothing.
     */
    private void handleNewDrive(final HomeNewDriveVo homeNewDriveVo) {
        //决定点击该条目做什么
        homeCarLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeNewDriveVo.getOrderStatus() == 0) {
                    Intent it = new Intent(mActivity, DriveProgressActivity.class);
                    it.putExtra("spec_id", homeNewDriveVo.getSpecId());
                    it.putExtra("order_id", homeNewDriveVo.getOrderId());
                    startActivity(it);
                }
            }
        });
    }

    /**
     * Fetches the banner list with an empty parameter map; status handling is the same as in
     * getNewDrive.
     */
    private void getViewPage() {
        Map<String, Object> map = new HashMap<>();
        XUtil.Post("drive/homeAD/list.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (myViewpager == null) return;
                LogUtils.e("返回的数据====" + result);
                DataHomeAdListVo dataHomeAdListVo = XUtil.parseJson(result, DataHomeAdListVo.class);
                if (dataHomeAdListVo != null && 103 == dataHomeAdListVo.getStatus()) {
                    ClientApp.toLogin(mActivity, dataHomeAdListVo.getStatus());
                    return;
                }
                if (dataHomeAdListVo == null) return;
                if (200 != dataHomeAdListVo.getStatus()) {
                    showToast(dataHomeAdListVo.getStatusText());
                } else {
                    // An empty ad list leaves the container unchanged, with nothing added.
                    if (dataHomeAdListVo.getData().getAdList().size() > 0) {
                        //说明有轮播图开始加载；
                        MyViewpagerView my = new MyViewpagerView(getActivity(), "1");
                        myViewpager.setVisibility(View.VISIBLE);
                        // The two arrays are parallel, so index i holds ad i's image and its link;
                        // three ads give two arrays of length 3.
                        String[] viewPagerUrls = new String[dataHomeAdListVo.getData().getAdList().size()];
                        String[] linkUrls = new String[dataHomeAdListVo.getData().getAdList().size()];
                        for (int i = 0; i < dataHomeAdListVo.getData().getAdList().size(); i++) {
                            viewPagerUrls[i] = dataHomeAdListVo.getData().getAdList().get(i).getPicUrl();
                            linkUrls[i] = dataHomeAdListVo.getData().getAdList().get(i).getLink();
                        }
                        my.setImgurls(viewPagerUrls);
                        my.setWebUrl(linkUrls);
                        my.setAuto_ViewPager(true);
                        // addView appends without removing earlier children, so each successful
                        // load adds another carousel to the container.
                        myViewpager.addView(my.loadView());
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

    //获取24小时内用户取消预约的次数
    private void checkCancelOrderCounts(final Context context) {
        // Posts phone and token to the cancel-limit endpoint. Status 419 shows a one-button dialog
        // saying too many orders were cancelled today and booking is blocked for 24 hours. 103
        // goes to login, and any other non-200 status is shown as a toast.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", ClientApp.getUserPhone(context));
        map.put("authToken", ClientApp.getUserAuthToken(context));
        XUtil.Post("drive/cancel/limit.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                // The response is parsed with the ad-list wrapper, and only its status and
                // statusText are read.
                DataHomeAdListVo dataHomeAdListVo = XUtil.parseJson(result, DataHomeAdListVo.class);
                if (dataHomeAdListVo == null) return;
                // 419 is tested before 103 and 200, so the limit dialog wins over the other
                // outcomes.
                if (419 == dataHomeAdListVo.getStatus()) {
                    MyDialog myDialog = new MyDialog(context, false);
                    myDialog.setDialogContent("您今天已经取消了太多订单，24小时内不能约车试驾了!");
                    myDialog.setEnsureText("确定");
                    // setEnsureClick returns the dialog, so show can be chained; the button only
                    // dismisses it.
                    myDialog.setEnsureClick(new MyDialog.EnsureClick() {
                        @Override
                        public void onClick(MyDialog myDialog) {
                            myDialog.dismiss();
                        }
                    }).show();
                    return;
                }
                if (dataHomeAdListVo != null && 103 == dataHomeAdListVo.getStatus()) {
                    ClientApp.toLogin(mActivity, dataHomeAdListVo.getStatus());
                    return;
                }
                if (200 != dataHomeAdListVo.getStatus()) {
                    ClientApp.showToast(dataHomeAdListVo.getStatusText());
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
}
