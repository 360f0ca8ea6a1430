/*
 * Lists the user's purchase inquiries ten per page in a pull list. onCreate binds the views,
 * attaches the adapter and asks for page one. onRefresh and onLoadMore move pageNum and call
 * getMyReqList, whose reply replaces or appends the adapter's rows, switches load-more and the
 * empty view, and sets the row click that opens CompetitiveReportActivity. The static instance
 * field lets PaySuccessActivity finish this screen.
 */
package com.privinor.client.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.adapter.MyReqAdapter;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.DataReqListVo;
import com.privinor.client.entity.ItemReqListVo;
import com.privinor.client.utils.SharedPreferenceUtil;
import com.privinor.client.view.pullview.AbOnListViewListener;
import com.privinor.client.view.pullview.AbPullListView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的询价页面
 */
public class MyReqListActivity extends BaseActivity implements AbOnListViewListener {
    /**
     * Set in onCreate and cleared in onDestroy; PaySuccessActivity reads it to finish this screen
     * when the user leaves the payment result.
     */
    public static MyReqListActivity instance = null;
    private MyReqAdapter myReqAdapter;
    /**
     * Handed to the adapter at creation; later pages reach the screen through the adapter's
     * clearData, setData and addData, not by editing this list here.
     */
    private ArrayList<ItemReqListVo> itemReqListVos = new ArrayList<ItemReqListVo>();
    private int pageNum = 1;
    @Bind(R.id.abListView)
    AbPullListView abListView;
    @Bind(R.id.no_data_list_text)
    LinearLayout noDataListText;
    @Bind(R.id.my_reqlist_tip)
    TextView myReqlistTip;
    @Bind(R.id.no_data_list_text_info)
    TextView noDataListTextInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_my_req_list);
        ButterKnife.bind(this);
        title_middle_text.setText("我的询价");
        abListView.setPullLoadEnable(true);
        abListView.setPullRefreshEnable(true);
        abListView.setAbOnListViewListener(this);
        myReqAdapter = new MyReqAdapter(MyReqListActivity.this, itemReqListVos);
        abListView.setAdapter(myReqAdapter);
        getMyReqList(pageNum);
        // 提示只在用户关闭前显示
        if ((Boolean) SharedPreferenceUtil.get(this, "MY_REQLIST_TIP", true)) {
            myReqlistTip.setVisibility(View.VISIBLE);
        } else {
            myReqlistTip.setVisibility(View.GONE);
        }
        // Writes false under the same MY_REQLIST_TIP key read above, so the tip stays hidden on
        // later launches.
        myReqlistTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myReqlistTip.setVisibility(View.GONE);
                SharedPreferenceUtil.put(MyReqListActivity.this, "MY_REQLIST_TIP", false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so an empty auth token from ClientApp closes the
        // list instead of leaving inquiries on screen.
        if ("".equals(ClientApp.getUserAuthToken(this))) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login result reloads: the list restarts at page one so it is requested again with
        // the new phone and token.
        if (requestCode == ClientApp.LOGIN_REQUEST && resultCode == VerifyPhoneActivity.RESULT_LOGIN) {
            pageNum = 1;
            getMyReqList(pageNum);
        }
    }

    /**
     * The parameter shadows the pageNum field, so the page-one checks in the reply use the page
     * this request asked for, even if a later refresh or load-more has changed the field.
     */
    private void getMyReqList(final int pageNum) {
        CarHttpDialog.showDialog(this, true);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("authToken", ClientApp.getUserAuthToken(this));
        map.put("pg", pageNum);
        map.put("size", 10);
        XUtil.Post("user/buy/request/list.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                DataReqListVo dataReqListVo = XUtil.parseJson(result, DataReqListVo.class);
                // Status 103 sends the user to log in, 200 fills the list, and any other status
                // shows its text together with the empty view.
                if (103 == dataReqListVo.getStatus()) {
                    ClientApp.toLogin(MyReqListActivity.this, dataReqListVo.getStatus());
                } else if (200 == dataReqListVo.getStatus()) {
                    myReqAdapter.setmCurrentTime(dataReqListVo.getData().getCurrentTime());
                    if (dataReqListVo.getData().getReqList().size() > 0) {
                        // A short page marks the end. With 7 items load-more is switched off; with
                        // exactly 10 it stays on, and if the next page comes back empty the else
                        // branch below reports no more data.
                        if (dataReqListVo.getData().getReqList().size() < 10) {
                            abListView.setPullLoadEnable(false);
                        } else {
                            abListView.setPullLoadEnable(true);
                        }
                        // Page one replaces the adapter's rows, so a pull-to-refresh never stacks
                        // duplicates; later pages append.
                        if (pageNum == 1) {//*刷新*
                            myReqAdapter.clearData();
                            myReqAdapter.setData(dataReqListVo.getData().getReqList());
                        } else {//*加载更多*
                            myReqAdapter.addData(dataReqListVo.getData().getReqList());
                        }
                        // Replaced on every successful page. It reads the adapter's data at click
                        // time, so a click reaches all rows loaded so far, with the data index one
                        // less than the list position.
                        abListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                LogUtils.e("myReqAdapter.getData().size===" + myReqAdapter.getData().size() + "和当前点击的位置====" + position);
                                Intent intent = new Intent(MyReqListActivity.this, CompetitiveReportActivity.class);
                                intent.putExtra("SPEC_ID", myReqAdapter.getData().get(position - 1).getSpecId());
                                intent.putExtra("REQ_ID", myReqAdapter.getData().get(position - 1).getReqId());
                                startActivity(intent);
                            }
                        });
                        abListView.setVisibility(View.VISIBLE);
                        noDataListText.setVisibility(View.GONE);
                    } else {
                        abListView.setPullLoadEnable(false);
                        // An empty first page hides the list and shows the placeholder; an empty
                        // later page leaves the loaded rows visible and only shows a toast.
                        if (pageNum == 1) {
                            abListView.setVisibility(View.GONE);
                            noDataListText.setVisibility(View.VISIBLE);
                            noDataListTextInfo.setText("暂无询价信息");
                        } else {
                            showToast("已无更多数据");
                        }
                    }
                    abListView.stopLoadMore();
                    abListView.stopRefresh();
                    CarHttpDialog.dismissDialog();
                } else {
                    showToast(dataReqListVo.getStatusText());
                    noDataListText.setVisibility(View.VISIBLE);
                    noDataListTextInfo.setText("暂无询价信息");
                    abListView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The dialog is dismissed here and again in onFinished, so it closes on every
                // outcome. A failed page is asked for again by the next load-more.
                CarHttpDialog.dismissDialog();
                // Guards against a reply that arrives after onDestroy has unbound the views to
                // null.
                if (abListView == null) return;
                abListView.stopLoadMore();
                abListView.stopRefresh();
                // For example, a failed page 3 sets the field back to 2, so the next onLoadMore
                // moves it to 3 again; a failed page 1 stays at 1.
                if (pageNum > 1) MyReqListActivity.this.pageNum = pageNum - 1;
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Offline: no request was sent and onFinished does not follow, so it ends as a
                // failed request does.
                onError(cex, false);
            }
            @Override
            public void onFinished() {
                CarHttpDialog.dismissDialog();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference stops other screens from reaching this destroyed activity
        // and lets it be collected.
        instance = null;
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getMyReqList(pageNum);
    }

    @Override
    public void onLoadMore() {
        // The field moves to the next page before the request, so the reply sees a pageNum above 1
        // and appends.
        pageNum++;
        getMyReqList(pageNum);
    }

    @Override
    public void onOverRideScroll() {

    }
}
