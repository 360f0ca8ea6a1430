/*
 * Shows the signed-in user's car purchase orders in a pull-to-refresh list, ten per page, and lets
 * an order be shared. The list view calls back into onRefresh and onLoadMore, which set a flag and
 * the page before calling getBuycarList. getBuycarList sends user/buy/order/list.json with phone,
 * auth token, page and size. The response handler replaces the adapter's data on page 1, appends
 * on later pages, or switches to the empty view or a toast. onFinished clears whichever flag was
 * set and stops that indicator, and onResume loads the current page whenever the adapter holds no
 * orders, which covers the first load.
 */
package com.privinor.client.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinor.baseframe.activity.ShareActivity;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.client.R;
import com.privinor.client.adapter.BuyCarAdapter;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.mine.OrderMineItem;
import com.privinor.client.entity.mine.OrderMineVo;
import com.privinor.client.listener.OnClickShareListener;
import com.privinor.client.view.pullview.AbOnListViewListener;
import com.privinor.client.view.pullview.AbPullListView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MineCarActivity extends ShareActivity implements AbOnListViewListener {
    private static final String TAG = MineCarActivity.class.getSimpleName();
    /**
     * One-based page number sent as "pg". Refresh resets it to 1, and each load-more increments it
     * before the request. A failed load-more steps it back, so the next one asks for that page
     * again.
     */
    private int pageNum = 1;
    /**
     * Set by onRefresh and cleared in onFinished, which then stops the refresh indicator; loads
     * started from onResume set neither flag, so nothing is stopped for them.
     */
    private boolean refreshFlag;
    /**
     * Same pairing for load-more: set in onLoadMore, cleared in onFinished together with
     * stopLoadMore.
     */
    private boolean loadMoreFlag;
    private BuyCarAdapter adapter;
    private AbPullListView abListView;
    private LinearLayout noDataListText;
    private TextView noDataListTextInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_car);
        initView();
    }

    private void initView() {
        title_middle_text.setText("购车订单");
        abListView = (AbPullListView) findViewById(R.id.abListView);
        noDataListText = (LinearLayout) findViewById(R.id.no_data_list_text);
        noDataListTextInfo = (TextView) findViewById(R.id.no_data_list_text_info);
        // Both pull gestures start enabled; the response handler turns load-more off when a page
        // comes back without orders and on again when one has orders.
        abListView.setPullLoadEnable(true);
        abListView.setPullRefreshEnable(true);
        abListView.setAbOnListViewListener(this);
        // The adapter is created with null data, so onResume's check treats a null list the same
        // as an empty one and loads.
        adapter = new BuyCarAdapter(this, null);
        adapter.setOnClickShareListener(new OnClickShareListener() {
            @Override
            public void onClickShare(OrderMineItem item) {
                startShare(item);
            }
        });
        abListView.setAdapter(adapter);
    }

    private void startShare(OrderMineItem item) {
        Log.e(TAG, "startShare");
        String title = "车送礼包";
        String content = "我已在车送成功订车，快来领取4800元购车大礼包吧！";
        String targetUrl = "https://www.share.example/buyhtml/c/share.html";
        // Shares a fixed title, message and link; the view passed is the title text view, and the
        // remaining arguments are null.
        setShare(title_middle_text, title, null, null, content, null, targetUrl);
    }

    private ArrayList<OrderMineItem> initTestData() {
        ArrayList<OrderMineItem> datas = new ArrayList<OrderMineItem>();
        OrderMineItem data = new OrderMineItem();
        data.setOrderId(20160728);
        data.setSeriesNameAh("奔驰GLC级");
        data.setCarModel("2016款 GLC 300 4MATIC");
        data.setSalePrice(42.21F);
        data.setPriceUnits("万元");
        data.setReqTime(1536688);
        data.setStatus(2);
        datas.add(data);
        OrderMineItem data1 = new OrderMineItem();
        data1.setOrderId(20160623);
        data1.setSeriesNameAh("比亚迪GLD级");
        data1.setCarModel("2013款 GLC 250 4MATIC");
        data1.setSalePrice(22.21F);
        data1.setPriceUnits("万元");
        data1.setReqTime(1536638);
        data1.setStatus(4);
        datas.add(data1);
        OrderMineItem data2 = new OrderMineItem();
        data2.setOrderId(20160613);
        data2.setSeriesNameAh("比亚迪GLD级");
        data2.setCarModel("2013款 GLC 250 4MATIC");
        data2.setSalePrice(22.21F);
        data2.setPriceUnits("万元");
        data2.setReqTime(1536638);
        data2.setStatus(4);
        datas.add(data2);
        return datas;
    }

    @Override
    public void onRefresh() {
        Log.e(TAG, "onRefresh");
        refreshFlag = true;
        // Refresh always restarts at page 1, and the response for page 1 clears the adapter before
        // setting the new list, so old rows are dropped rather than merged.
        pageNum = 1;
        getBuycarList(pageNum);
    }

    @Override
    public void onLoadMore() {
        Log.e(TAG, "onLoadMore");
        loadMoreFlag = true;
        // The page is advanced before the request, e.g. from 2 to 3, so the request asks for the
        // next page and a failure can step back from it.
        pageNum++;
        getBuycarList(pageNum);
    }

    @Override
    public void onOverRideScroll() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume getBuycarList() ");
        //列表为空时加载数据
        if ((adapter.getData() == null || adapter.getData().size() == 0)) {
            // Uses whatever page the field holds, so the first load asks for page 1.
            getBuycarList(pageNum);
        }
    }

    /**
     * The parameter shadows the field; the callbacks read this final copy, so they see the page
     * this request asked for even if the field changes before the response arrives.
     */
    private void getBuycarList(final int pageNum) {
        CarHttpDialog.showDialog(this, "", false);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("authToken", ClientApp.getUserAuthToken(this));
        map.put("pg", pageNum);
        // Page size is fixed at 10.
        map.put("size", 10);
        XUtil.Get("user/buy/order/list.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("order", "返回的数据====" + result);
                OrderMineVo data = XUtil.parseJson(result, OrderMineVo.class);
                Log.e(TAG, "order data:" + data);
                // Status 103 hands the user to ClientApp.toLogin; any other non-200 status shows
                // the server's text and swaps the list for the empty view.
                if (data != null && 103 == data.getStatus()) {
                    ClientApp.toLogin(MineCarActivity.this, data.getStatus());
                } else if (data != null && 200 != data.getStatus()) {
                    showToast(data.getStatusText());
                    noDataListText.setVisibility(View.VISIBLE);
                    noDataListTextInfo.setText("暂无购车信息");
                    abListView.setVisibility(View.GONE);
                } else if (data != null && data.getData() != null && data.getData().getOrderList() != null && data.getData().getOrderList().size() > 0) {
                    abListView.setPullLoadEnable(true);
                    if (pageNum == 1) {
                        adapter.clearData();
                        adapter.setData(data.getData().getOrderList());
                    } else {
                        adapter.addData(data.getData().getOrderList());
                    }
                    noDataListText.setVisibility(View.GONE);
                    abListView.setVisibility(View.VISIBLE);
                } else {
                    abListView.setPullLoadEnable(false);
                    if (pageNum == 1) {
                        noDataListText.setVisibility(View.VISIBLE);
                        noDataListTextInfo.setText("暂无购车信息");
                        abListView.setVisibility(View.GONE);
                    } else {
                        showToast("已无更多数据");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CarHttpDialog.dismissDialog();
                Log.e(TAG, "onError");
                // Page 1 is never stepped back, so the field stays at least 1; the value is
                // rebuilt from this request's page rather than decremented, so it does not depend
                // on what the field holds now.
                if (!isOnCallback && pageNum > 1) {
                    MineCarActivity.this.pageNum = pageNum - 1;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Offline: no request was sent and onFinished does not follow, so it ends as a
                // failed request does.
                onError(cex, false);
                onFinished();
            }

            @Override
            public void onFinished() {
                // Each flag is checked on its own, so if a refresh and a load-more overlap,
                // whichever response finishes first stops both indicators.
                if (refreshFlag) {
                    refreshFlag = false;
                    abListView.stopRefresh();
                }
                if (loadMoreFlag) {
                    loadMoreFlag = false;
                    abListView.stopLoadMore();
                }
                CarHttpDialog.dismissDialog();
                Log.e(TAG, "onFinished");
            }
        });
    }
}
