/*
 * Shows the price quotes for one purchase request in a pull-to-refresh list, and opens
 * CompetitiveExplainActivity for a tapped quote. onCreate reads the request and order IDs from the
 * Intent, builds an empty adapter through initView, then calls getAllPrice. onRefresh and
 * onLoadMore set a flag and send the same request, and onFinished uses those flags to stop the
 * matching list animation. The adapter calls back into getAdviserInfo, which shows the adviser's
 * picture and then asks the server for the details that fill and show the adviser panel; tapping
 * that panel hides it again.
 */
package com.privinor.client.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.adapter.AllPriceAdapter;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.DataAdviserInfoVo;
import com.privinor.client.entity.DataAllPriceByPriceVo;
import com.privinor.client.entity.ItemAllPriceByPriceVo;
import com.privinor.client.utils.TextUtil;
import com.privinor.client.view.pullview.AbOnListViewListener;
import com.privinor.client.view.pullview.AbPullListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择价格界面
 *
 */
public class SelectPriceActivity extends BaseActivity implements AbOnListViewListener, AllPriceAdapter.AdviserInfoListener {

    private static final String TAG = SelectPriceActivity.class.getSimpleName();
    /**
     * Set by onRefresh and cleared in onFinished, so stopRefresh is called only when a pull
     * gesture started the request.
     */
    private boolean refreshFlag;
    /**
     * Set by onLoadMore and cleared in onFinished, so stopLoadMore is called only when a load-more
     * gesture started the request.
     */
    private boolean loadMoreFlag;
    /** 购车需求ID key */
    public static final String REQ_ID = "req_id";
    /** 订单ID key  */
    public static final String ORDER_ID = "order_id";

    /** 下拉刷新 加载更多 */
    private AbPullListView abListView;
    /** 自定义适配器 */
    private AllPriceAdapter adapter;
    /** 顾问信息 */
    private LinearLayout showAdviserInfoLl;
    private RatingBar adviserRating;
    private TextView adviserServiceNum;
    private ImageView adviserImageView;

    /** 购车需求ID */
    private long reqId;
    /** 订单ID */
    private long orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.select_price);

        // A missing extra leaves reqId at 0, and that 0 is still sent as the request's reqId.
        reqId = getIntent().getLongExtra(REQ_ID, 0);
        orderId = getIntent().getLongExtra(ORDER_ID, 0);
        Log.e(TAG, "reqId:" + reqId + ",orderId:" + orderId);

        // initView must run before getAllPrice, because the request callbacks write into adapter
        // and abListView.
        initView();

        getAllPrice();
    }

    /**
     * 选择价格
     *
     */
    private void initView() {
        title_middle_text.setText("选择购车价格");

        abListView = (AbPullListView) findViewById(R.id.abListView);
        showAdviserInfoLl = (LinearLayout) findViewById(R.id.show_adviser_info_ll);
        adviserRating = (RatingBar) findViewById(R.id.adviser_rating);
        adviserServiceNum = (TextView) findViewById(R.id.adviser_service_num);
        adviserImageView = (ImageView) findViewById(R.id.adviser_image_view);

        abListView.setPullLoadEnable(true);
        abListView.setPullRefreshEnable(true);
        abListView.setAbOnListViewListener(this);

        ArrayList<ItemAllPriceByPriceVo> data = new ArrayList<>();
        // The list starts empty and is filled when getAllPrice's reply calls setData.
        adapter = new AllPriceAdapter(this, data, "1");
        adapter.setAdviserInfoListener(this);
        abListView.setAdapter(adapter);

        abListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting one assumes a single row ahead of the data rows, so tapping position
                // 1 reads data item 0.
                long respId = adapter.getData().get(position - 1).getId();
                Intent intent = new Intent(SelectPriceActivity.this, CompetitiveExplainActivity.class);
                // The extras use the literal upper-case keys ORDER_ID, REQ_ID and RESP_ID, not
                // this class's lower-case REQ_ID and ORDER_ID constants.
                intent.putExtra("ORDER_ID", orderId);
                intent.putExtra("REQ_ID", reqId);
                intent.putExtra("RESP_ID", respId);
                startActivity(intent);
            }
        });

        showAdviserInfoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdviserInfoLl.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onRefresh() {
        Log.e(TAG, "onRefresh");
        // No page or offset parameter is sent, so a refresh and a load-more ask the server for the
        // same list.
        refreshFlag = true;
        getAllPrice();
    }

    @Override
    public void onLoadMore() {
        Log.e(TAG, "onLoadMore");
        loadMoreFlag = true;
        getAllPrice();
    }

    @Override
    public void onOverRideScroll() {

    }

    /**
     * 获取报价
     *
     */
    private void getAllPrice() {

        Map<String, Object> params = new HashMap();
        params.put("reqId", reqId);
        params.put("phone", ClientApp.getUserPhone(this));
        params.put("authToken", ClientApp.getUserAuthToken(this));
        // On a reply, status 103 goes to ClientApp.toLogin, any other non-200 status shows the
        // server's status text, and 200 pushes the order status, response list and factory price
        // into the adapter.
        XUtil.Post("buy/priceResp/list.json", params, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                DataAllPriceByPriceVo Vo = XUtil.parseJson(result, DataAllPriceByPriceVo.class);
                if (103 == Vo.getStatus()) {
                    ClientApp.toLogin(SelectPriceActivity.this, Vo.getStatus());
                } else if (200 != Vo.getStatus()) {
                    showToast(Vo.getStatusText());
                } else {
                    adapter.setOrderStatus(Vo.getData().getOrderStatus());
                    adapter.setData(Vo.getData().getRespList());
                    adapter.setPriceFirm(Vo.getData().getPriceFirm());
                    LogUtils.e("价格排序中的厂商指导价====" + Vo.getData().getPriceFirm());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors only dismiss the progress dialog; the pull flags are reset in onFinished.
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onFinished() {

                // Resetting each flag here means a later pull of the other kind does not stop this
                // animation again, e.g. after a refresh, a load-more finds refreshFlag false and
                // skips stopRefresh.
                if (refreshFlag) {
                    refreshFlag = false;
                    abListView.stopRefresh();
                }
                if (loadMoreFlag) {
                    loadMoreFlag = false;
                    abListView.stopLoadMore();
                }
                CarHttpDialog.dismissDialog();
            }
        });
    }

    /**
     * Set in onCreate and cleared in onDestroy, so it is null before this screen is created and
     * after it is destroyed.
     */
    public static SelectPriceActivity instance = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void getAdviserInfo(String adPhone, String adImageUrl) {
        // The picture is shown at once with the app's adviser logo options, while the rating and
        // service count wait for the reply to the second request.
        ImageLoader.getInstance().displayImage(adImageUrl, adviserImageView, ClientApp.getAdviserLogoOptions());
        getAdviserInfo(adPhone);
    }

    /**
     * Posts the adviser's phone together with the user's phone and auth token, and on a 200 reply
     * shows the adviser panel.
     */
    private void getAdviserInfo(String adPhone) {

        Map<String, Object> params = new HashMap();
        params.put("adPhone", adPhone);
        params.put("phone", ClientApp.getUserPhone(this));
        params.put("authToken", ClientApp.getUserAuthToken(this));
        XUtil.Post("buy/ad/info.json", params, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                DataAdviserInfoVo Vo = XUtil.parseJson(result, DataAdviserInfoVo.class);
                if (103 == Vo.getStatus()) {
                    ClientApp.toLogin(SelectPriceActivity.this, Vo.getStatus());
                } else if (200 != Vo.getStatus()) {
                    showToast(Vo.getStatusText());
                } else {
                    // The panel becomes visible only on a 200 reply, by which time the adviser
                    // image may already be set.
                    showAdviserInfoLl.setVisibility(View.VISIBLE);
                    // When TextUtil.stringIsNotNull rejects the star string, a full 5-star rating
                    // is shown; otherwise the string is parsed with Float.valueOf, so "4.5" shows
                    // four and a half stars.
                    if (TextUtil.stringIsNotNull(Vo.getData().getStar())) {
                        adviserRating.setRating(Float.valueOf(Vo.getData().getStar()));
                    } else {
                        adviserRating.setRating(5);
                    }
                    // A service count of 12 is displayed as "12人".
                    adviserServiceNum.setText(Vo.getData().getServiceCount() + "人");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only errors dismiss the dialog here; onCancelled and onFinished do nothing for
                // this request.
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }
}
