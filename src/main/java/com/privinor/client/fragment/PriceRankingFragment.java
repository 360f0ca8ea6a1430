/*
 * Shows the bids (price responses) for one purchase request in a list, with a pop-up panel about
 * the adviser behind a bid. A caller stores the request id with transReqId. lazyLoad then posts
 * it, with the user's phone and auth token, to buy/priceResp/list.json. A successful non-empty
 * reply fills the adapter and installs an item click that opens CompetitiveExplainActivity for the
 * tapped response. The adapter calls back getAdviserInfo(phone, imageUrl), which loads the adviser
 * image and fetches buy/ad/info.json to fill and show the panel; tapping the panel hides it. Each
 * network callback first checks that a bound view is still non-null, so replies arriving after
 * onDestroyView are ignored.
 */
package com.privinor.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.privinor.client.adapter.AllPriceAdapter;
import com.privinor.client.app.ClientApp;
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
 * 价格排序
 */
public class PriceRankingFragment extends BaseFragment implements AllPriceAdapter.AdviserInfoListener {

    /**
     * One shared instance while its screen lives: made by getInstance, or the one the system
     * restores with a recreated screen, and released when it is destroyed.
     */
    private static PriceRankingFragment priceRankingFragment;
    private static final String TAG = PriceRankingFragment.class.getSimpleName();
    /**
     * Intent extra key for the request id. The other extras in the item click use inline literal
     * keys.
     */
    private static final String REQ_ID = "REQ_ID";
    AllPriceAdapter allPriceAdapter;
    @Bind(R.id.abListView)
    AbPullListView abListView;
    @Bind(R.id.position_info)
    TextView positionInfo;
    @Bind(R.id.change_position)
    TextView changePosition;
    @Bind(R.id.position_ll)
    LinearLayout positionLl;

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

    /**
     * Starts empty and is handed to the adapter in bindView. A successful load replaces it with
     * the response list.
     */
    ArrayList<ItemAllPriceByPriceVo> allPriceByPriceList = new ArrayList<>();
    /**
     * Set from the tapped item just before the detail screen starts, and sent as its RESP_ID
     * extra.
     */
    long respId = 0;
    /**
     * Request whose responses are listed. It stays 0 unless transReqId runs before lazyLoad.
     */
    long reqId = 0;

    /**
     * Creates the shared instance on first use, checking once outside and once inside the class
     * lock. Otherwise it returns whatever instance onCreate last registered.
     */
    public static PriceRankingFragment getInstance() {

        if (priceRankingFragment == null) {

            synchronized (PriceRankingFragment.class) {

                if (priceRankingFragment == null) {

                    priceRankingFragment = new PriceRankingFragment();
                }
            }
        }

        return priceRankingFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "createView");
        return inflater.inflate(R.layout.all_price_list_fragment, null);
    }

    @Override
    protected void bindView(View contentView) {

        ButterKnife.bind(this, contentView);
        // The list is filled by a single request, so the position row is hidden and pull-to-load
        // and pull-to-refresh are both off.
        positionLl.setVisibility(View.GONE);
        abListView.setPullLoadEnable(false);
        abListView.setPullRefreshEnable(false);

        // The adapter starts with the still-empty field list. The "1" is passed as it stands.
        allPriceAdapter = new AllPriceAdapter(getActivity(), allPriceByPriceList, "1");
        allPriceAdapter.setAdviserInfoListener(this);

        abListView.setAdapter(allPriceAdapter);
    }

    @Override
    protected void lazyLoad() {
        Log.e(TAG, "lazyLoad");
        // Sends whatever reqId holds at this moment.
        getAllPrice(reqId);
    }

    public void transReqId(long reqId) {
        this.reqId = reqId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the instance the system actually creates or restores, so getInstance hands out
        // this one.
        priceRankingFragment = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the next getInstance call builds a fresh fragment.
        priceRankingFragment = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields on the root view returned by BaseFragment. bindView binds the same
        // fields again on its content view.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    /**
     * The final reqId parameter is what gets sent. The item click reads the reqId field instead.
     */
    private void getAllPrice(final long reqId) {

        Map<String, Object> map = new HashMap<>();
        map.put("reqId", reqId);
        map.put("phone", ClientApp.getUserPhone(mActivity));
        map.put("authToken", ClientApp.getUserAuthToken(mActivity));

        XUtil.Post("buy/priceResp/list.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (abListView == null) return;
                LogUtils.e("返回的数据====" + result);
                final DataAllPriceByPriceVo dataAllPriceByPriceVo = XUtil.parseJson(result, DataAllPriceByPriceVo.class);
                if (dataAllPriceByPriceVo != null) {
                    // Status 103 routes to ClientApp.toLogin. Any other status except 200 shows
                    // the server's statusText. Only a 200 reply touches the list.
                    if (103 == dataAllPriceByPriceVo.getStatus()) {
                        ClientApp.toLogin(mActivity, dataAllPriceByPriceVo.getStatus());
                    } else {
                        if (200 != dataAllPriceByPriceVo.getStatus()) {
                            showToast(dataAllPriceByPriceVo.getStatusText());
                        } else {

                            // On 200 the code reads getData().getRespList() without null checks.
                            // An empty list only shows a toast and leaves the previous items in
                            // place.
                            if (dataAllPriceByPriceVo.getData().getRespList().size() != 0) {

                                // Replaces the field with the response list. The adapter gets the
                                // same list through setData below.
                                allPriceByPriceList = dataAllPriceByPriceVo.getData().getRespList();
                                allPriceAdapter.setPriceFirm(dataAllPriceByPriceVo.getData().getPriceFirm());
                                allPriceAdapter.setOrderStatus(dataAllPriceByPriceVo.getData().getOrderStatus());
                                allPriceAdapter.setData(dataAllPriceByPriceVo.getData().getRespList());
                                abListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        // The item index is position - 1, because the pull list
                                        // view's positions are one ahead of adapter indices. For
                                        // example, tapping position 1 opens adapter item 0.
                                        if (allPriceAdapter.getData().size() > 0) {

                                            respId = allPriceAdapter.getData().get(position - 1).getId();

                                            Intent intent = new Intent(getActivity(), CompetitiveExplainActivity.class);
                                            intent.putExtra(REQ_ID, reqId);
                                            intent.putExtra("RESP_ID", respId);
                                            // The order id and status come from the reply that
                                            // installed this listener, which is captured as final.
                                            // A later load installs a new listener.
                                            intent.putExtra("ORDER_ID", dataAllPriceByPriceVo.getData().getOrderId());
                                            intent.putExtra("update_status", dataAllPriceByPriceVo.getData().getOrderStatus());   // 需要穿状态
                                            getActivity().startActivity(intent);
                                        }
                                    }
                                });
                                LogUtils.e("价格排序中的厂商指导价====" + dataAllPriceByPriceVo.getData().getPriceFirm());
                            } else {
                                showToast("暂无竞价!");
                            }
                            // The progress dialog is closed here for every 200 reply, with or
                            // without items, and in onError.
                            CarHttpDialog.dismissDialog();
                        }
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

    /**
     * Uses the same login (103) and error-toast handling as getAllPrice, then fills the adviser
     * panel.
     */
    private void getAdviserInfo(String adPhone) {
        Map<String, Object> map = new HashMap<>();
        map.put("adPhone", adPhone);
        map.put("phone", ClientApp.getUserPhone(mActivity));
        map.put("authToken", ClientApp.getUserAuthToken(mActivity));

        XUtil.Post("buy/ad/info.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The panel view doubles as the "view still bound" check, since unbind clears it
                // together with the rating and count views.
                if (showAdviserInfoLl == null) return;
                LogUtils.e("返回的数据====" + result);
                DataAdviserInfoVo dataAdviserInfoVo = XUtil.parseJson(result, DataAdviserInfoVo.class);
                if (dataAdviserInfoVo != null) {
                    if (103 == dataAdviserInfoVo.getStatus()) {
                        ClientApp.toLogin(mActivity, dataAdviserInfoVo.getStatus());
                    } else {
                        if (200 != dataAdviserInfoVo.getStatus()) {
                            showToast(dataAdviserInfoVo.getStatusText());
                        } else {
                            showAdviserInfoLl.setVisibility(View.VISIBLE);
                            // star arrives as a string. For example, "4.5" gives 4.5 stars, while
                            // a null or empty value falls back to a full 5.0.
                            if (TextUtil.stringIsNotNull(dataAdviserInfoVo.getData().getStar())) {
                                adviserRating.setRating(Float.valueOf(dataAdviserInfoVo.getData().getStar()));
                            } else {
                                adviserRating.setRating(5.0F);
                            }
                            // The service count is suffixed with 人, so 12 shows as "12人".
                            adviserServiceNum.setText(dataAdviserInfoVo.getData().getServiceCount() + "人");
                        }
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


    /**
     * Tapping the panel hides it. The binder's debounced listener calls this same method.
     */
    @OnClick({R.id.show_adviser_info_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_adviser_info_ll:
                showAdviserInfoLl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Adapter callback. The image is loaded locally, then the info request is sent, even when
     * adImageUrl is null and no image is loaded.
     */
    @Override
    public void getAdviserInfo(String adPhone, String adImageUrl) {
        if (adImageUrl != null) {
            StringBuilder sb = new StringBuilder(adImageUrl);
            if (sb.length() > 5) {
                // insert "_l" before the four-character file extension
                sb.insert(sb.length() - 4, "_l");
                String imgUrl = sb.toString();
                ImageLoader.getInstance().displayImage(imgUrl, adviserImageView, ClientApp.getImageOptions());
            } else {
                ImageLoader.getInstance().displayImage(adImageUrl, adviserImageView, ClientApp.getAdviserLogoOptions());
            }
        }
        getAdviserInfo(adPhone);
    }
}
