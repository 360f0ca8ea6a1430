/*
 * Shows the bids for one price request as a list, lets the user change the location they are
 * ranked by, and opens an adviser panel when the list adapter asks for it. reqId must be set
 * through transReqId before lazyLoad runs getAllPrice, which posts to the server and fills
 * AllPriceAdapter; tapping a row opens CompetitiveExplainActivity with that bid's ids. Changing
 * position runs through SearchAddressActivity, onActivityResult and notifyChangePosition, and then
 * getAllPrice runs again. The adapter calls getAdviserInfo, which loads the picture and then the
 * star rating and service count into the panel; clicking the panel hides it.
 */
package com.privinor.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.privinor.client.activity.buy.CompetitiveExplainActivity;
import com.privinor.client.activity.buy.SearchAddressActivity;
import com.privinor.client.adapter.AllPriceAdapter;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.BaseVo;
import com.privinor.client.entity.DataAdviserInfoVo;
import com.privinor.client.entity.DataAllPriceByPriceVo;
import com.privinor.client.entity.ItemAllPriceByPriceVo;
import com.privinor.client.utils.TextUtil;
import com.privinor.client.view.pullview.AbPullListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 按位置排名
 */
public class PositionRankingFragment extends BaseFragment implements AllPriceAdapter.AdviserInfoListener {
    /**
     * One shared instance while its screen lives: made by getInstance, or the one the system
     * restores with a recreated screen, and released when it is destroyed.
     */
    private static PositionRankingFragment positionRankingFragment;

    //******************控件
    @Bind(R.id.position_info)
    TextView positionInfo;
    @Bind(R.id.change_position)
    TextView changePosition;
    @Bind(R.id.position_ll)
    LinearLayout positionLl;
    @Bind(R.id.abListView)
    AbPullListView abListView;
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

    //******************参数
    AllPriceAdapter allPriceAdapter;
    /**
     * Empty starting list handed to the adapter in bindView; getAllPrice later gives the adapter
     * the server's rows through setData.
     */
    ArrayList<ItemAllPriceByPriceVo> allPriceByPriceList = new ArrayList<>();
    /**
     * Id of the bid row last tapped, copied into the RESP_ID extra.
     */
    long respId = 0;
    /**
     * Request whose bids are listed; it stays 0 until transReqId is called and is sent as reqId by
     * getAllPrice and notifyChangePosition.
     */
    long reqId = 0;
    private final static String REQ_ID = "REQ_ID";
    /**
     * Request code for the address search; onActivityResult acts only on results that carry it.
     */
    private final static int CHANGE_POSITION = 1;

    /**
     * 获取实例
     */
    public static PositionRankingFragment getInstance() {
        // The first check skips the lock once an instance exists; the second check inside the lock
        // stops two threads that both saw null from each creating one.
        if (positionRankingFragment == null) {
            synchronized (PositionRankingFragment.class) {
                if (positionRankingFragment == null) {
                    positionRankingFragment = new PositionRankingFragment();
                }
            }
        }
        return positionRankingFragment;
    }

    public void transReqId(long id) {
        reqId = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts a fragment the system recreates into the shared slot, so getInstance returns this
        // instance rather than building a new one.
        positionRankingFragment = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the slot makes the next getInstance build a fresh fragment instead of handing
        // out a destroyed one.
        positionRankingFragment = null;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        return inflater.inflate(R.layout.all_price_list_fragment, null);
    }

    @Override
    protected void bindView(View contentView) {
        ButterKnife.bind(this, contentView);
        positionLl.setVisibility(View.VISIBLE);
        // Pull-to-load-more and pull-to-refresh are both off, so the list only changes through
        // getAllPrice.
        abListView.setPullLoadEnable(false);
        abListView.setPullRefreshEnable(false);
        allPriceAdapter = new AllPriceAdapter(getActivity(), allPriceByPriceList, "2");
        // Registering this fragment as the listener lets the adapter call getAdviserInfo(adPhone,
        // adImageUrl).
        allPriceAdapter.setAdviserInfoListener(this);
        abListView.setAdapter(allPriceAdapter);
    }

    @Override
    protected void lazyLoad() {
        // Uses whatever reqId holds at this moment, so transReqId has to come first or the request
        // goes out with 0.
        getAllPrice(reqId);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, which nulls the view fields that pending callbacks check
        // before they touch views.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * 获取问价单详情
     */
    private void getAllPrice(final long reqId) {
        // The reqId parameter, not the field, goes into the request and into the click listener
        // below, so a later transReqId does not change what a row from this load opens.
        Map<String, Object> map = new HashMap<>();
        map.put("reqId", reqId);
        map.put("phone", ClientApp.getUserPhone(mActivity));
        map.put("authToken", ClientApp.getUserAuthToken(mActivity));
        XUtil.Post("buy/disResp/list.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // A reply that arrives after onDestroyView finds the views unbound and is dropped.
                if (abListView == null) return;
                LogUtils.e("返回的数据====" + result);
                final DataAllPriceByPriceVo dataAllPriceByPriceVo = XUtil.parseJson(result, DataAllPriceByPriceVo.class);
                if (dataAllPriceByPriceVo == null) return;
                // Status 103 goes to ClientApp.toLogin, any status other than 200 shows the
                // server's statusText, and only 200 updates the list.
                if (dataAllPriceByPriceVo != null && 103 == dataAllPriceByPriceVo.getStatus()) {
                    ClientApp.toLogin(mActivity, dataAllPriceByPriceVo.getStatus());
                } else if (200 != dataAllPriceByPriceVo.getStatus()) {
                    showToast(dataAllPriceByPriceVo.getStatusText());
                } else {
                    //问价单列表赋值
                    if (dataAllPriceByPriceVo.getData().getRespList().size() != 0) {
                        allPriceByPriceList = dataAllPriceByPriceVo.getData().getRespList();
                        // priceFirm and orderStatus from the reply are stored on the adapter
                        // together with the new rows.
                        allPriceAdapter.setPriceFirm(dataAllPriceByPriceVo.getData().getPriceFirm());
                        allPriceAdapter.setOrderStatus(dataAllPriceByPriceVo.getData().getOrderStatus());
                        allPriceAdapter.setData(dataAllPriceByPriceVo.getData().getRespList());
                        // The listener is replaced on each load that has rows and keeps this
                        // reply's object for its orderId.
                        abListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (allPriceAdapter.getData().size() > 0) {
                                    // Rows are read at position - 1, so tapping position 1 picks
                                    // item 0 of the adapter's data.
                                    respId = allPriceAdapter.getData().get(position - 1).getId();
                                    //点击跳转
                                    Intent intent = new Intent(getActivity(), CompetitiveExplainActivity.class);
                                    intent.putExtra(REQ_ID, reqId);
                                    intent.putExtra("RESP_ID", respId);
                                    // ORDER_ID comes from the reply as a whole, while
                                    // update_status is the tapped row's own order status.
                                    intent.putExtra("ORDER_ID", dataAllPriceByPriceVo.getData().getOrderId());
                                    intent.putExtra("update_status", allPriceAdapter.getData().get(position - 1).getOrderStatus());
                                    getActivity().startActivity(intent);
                                }
                            }
                        });
                    } else {
                        showToast("暂无竞价!");
                    }

                    //数据处理完毕，关闭等待框
                    CarHttpDialog.dismissDialog();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request closes the wait dialog; onCancelled and onFinished do nothing.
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
     * 获取顾问信息
     */
    private void getAdviserInfo(String adPhone) {
        Map<String, Object> map = new HashMap<>();
        // adPhone identifies the adviser; the user's own phone and token are sent as in the other
        // calls.
        map.put("adPhone", adPhone);
        map.put("phone", ClientApp.getUserPhone(mActivity));
        map.put("authToken", ClientApp.getUserAuthToken(mActivity));
        XUtil.Post("buy/ad/info.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is dropped once the views are unbound.
                if (showAdviserInfoLl == null) return;
                LogUtils.e("返回的数据====" + result);

                final DataAdviserInfoVo dataAdviserInfoVo = XUtil.parseJson(result, DataAdviserInfoVo.class);
                if (dataAdviserInfoVo == null) return;
                if (dataAdviserInfoVo != null && 103 == dataAdviserInfoVo.getStatus()) {
                    ClientApp.toLogin(mActivity, dataAdviserInfoVo.getStatus());
                } else if (200 != dataAdviserInfoVo.getStatus()) {
                    showToast(dataAdviserInfoVo.getStatusText());
                } else {
                    // The panel is shown only on status 200; a later click on it hides it again
                    // through onClick.
                    showAdviserInfoLl.setVisibility(View.VISIBLE);
                    //服务星级
                    if (TextUtil.stringIsNotNull(dataAdviserInfoVo.getData().getStar())) {
                        // star arrives as a string and is parsed, so "4.5" shows four and a half
                        // stars; when TextUtil.stringIsNotNull rejects it, the bar shows 5.
                        adviserRating.setRating(Float.valueOf(dataAdviserInfoVo.getData().getStar()));
                    } else {
                        adviserRating.setRating(5.0f);
                    }
                    //服务人数
                    adviserServiceNum.setText(dataAdviserInfoVo.getData().getServiceCount() + "人");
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
     * Called by AllPriceAdapter through AdviserInfoListener; a null adImageUrl skips the picture,
     * but getAdviserInfo(adPhone) still runs.
     */
    @Override
    public void getAdviserInfo(String adPhone, String adImageUrl) {
        //获取顾问头像
        if (adImageUrl != null) {
            // A URL longer than five characters gets "_l" inserted four characters from the end,
            // which places it before a dot and a three-letter extension: "pic.jpg" becomes
            // "pic_l.jpg".
            StringBuilder sb = new StringBuilder(adImageUrl);
            if (sb.length() > 5) {
                sb.insert(sb.length() - 4, "_l");
                String imgUrl = sb.toString();
                ImageLoader.getInstance().displayImage(imgUrl, adviserImageView, ClientApp.getImageOptions());
            } else {
                // With five characters or fewer, the URL is used unchanged with the adviser logo
                // display options.
                ImageLoader.getInstance().displayImage(adImageUrl, adviserImageView, ClientApp.getAdviserLogoOptions());
            }
        }
        //获取顾问信息
        getAdviserInfo(adPhone);

    }

    /**
     * 标签点击事件
     */
    @OnClick({R.id.change_position, R.id.show_adviser_info_ll})
    public void onClick(View view) {
        // Both ids reach here through the binder's debouncing listeners.
        switch (view.getId()) {
            case R.id.change_position:
                //跳转到地址搜索页面切换位置
                Intent intent = new Intent(mActivity, SearchAddressActivity.class);
                // Calling startActivityForResult on the fragment sends the result back to this
                // fragment's onActivityResult with CHANGE_POSITION.
                startActivityForResult(intent, CHANGE_POSITION);
                break;

            case R.id.show_adviser_info_ll:
                // A click anywhere on the adviser panel closes it.
                showAdviserInfoLl.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("PositionRankingFragment.onActivityResut======");
        if (requestCode == CHANGE_POSITION) {
            LogUtils.e("PositionRankingFragment.onActivityResut======CHANGE_POSITION");
            switch (resultCode) {
                // Result code 20 is the only one handled; its data is read for the ITEM_ADDRESS,
                // ITEM_LONGITUDE and ITEM_LATITUDE extras.
                case 20:
                    LogUtils.e("PositionRankingFragment.onActivityResut======ADDRESSID_MAP");
                    //显示具体地址
                    Bundle bundle = data.getExtras();
                    String address = bundle.getString("ITEM_ADDRESS");
                    // getDouble returns 0.0 for a missing key; the values are boxed to Double only
                    // to build the coordinate string.
                    Double lon = bundle.getDouble("ITEM_LONGITUDE");
                    Double lat = bundle.getDouble("ITEM_LATITUDE");
                    // The label changes at once, before the server answers; coordinates are sent
                    // longitude first, so 116.4 and 39.9 become "116.4,39.9".
                    positionInfo.setText(address);
                    //通知服务端改变位置
                    notifyChangePosition(lon + "," + lat);

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 点击切换位置后通知改变位置
     */
    private void notifyChangePosition(String coordinates) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", ClientApp.getUserPhone(mActivity));
        map.put("authToken", ClientApp.getUserAuthToken(mActivity));
        // Uses the current reqId field, so the update applies to the request this fragment was
        // last given.
        map.put("reqId", reqId);
        map.put("coordinates", coordinates);
        XUtil.Post("buy/addr/update.json", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                BaseVo baseVo = XUtil.parseJson(result, BaseVo.class);
                if (baseVo == null) return;
                // Status is handled as in the other calls; on 200 the list is reloaded through
                // getAllPrice so the ranking reflects the new position.
                if (baseVo != null && 103 == baseVo.getStatus()) {
                    ClientApp.toLogin(mActivity, baseVo.getStatus());
                } else if (200 != baseVo.getStatus()) {
                    showToast(baseVo.getStatusText());
                } else {
                    //刷新列表
                    getAllPrice(reqId);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed update closes the wait dialog and leaves the list as it was.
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
