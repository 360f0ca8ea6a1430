/*
 * Lets the user pick one or more reasons for cancelling an order, add optional text, and submit
 * them. onCreate calls getReasonList, which posts to the tag list endpoint and, on status 200,
 * fills a multiple-choice list with the tag texts. Each item click recomputes ids (the checked
 * positions) and checkedReason (the comma-joined server ids of those tags). onClick calls
 * commitReason only when ids is non-empty; on status 200 that opens CancelSuccessActivity with
 * CARINFO and closes this screen and DriveOrderInfoActivity.instance when it is set.
 */
package com.privinor.client.activity.drive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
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
import com.privinor.client.entity.BaseVo;
import com.privinor.client.entity.drive.DataCancelOrderVo;
import com.privinor.client.entity.drive.ItemCancelOrderVo;
import com.privinor.client.view.ChoiceView;
import com.privinor.client.view.NoScrollListView;

import org.xutils.common.Callback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CancelOrderActivity extends BaseActivity {

    @Bind(R.id.noScrollListView)
    NoScrollListView noScrollListView;
    @Bind(R.id.cancel_reason_edit)
    EditText cancelReasonEdit;
    @Bind(R.id.ensureCancel)
    TextView ensureCancel;
    /**
     * Intent extra keys read in commitReason. SPECID and ORDERID are read as longs that default to
     * 0, and CARINFO is read as a string and passed on to CancelSuccessActivity.
     */
    public static String SPECID = "SPECID";
    public static String ORDERID = "ORDERID";
    public static String CARINFO = "CARINFO";
    /**
     * Checked list positions from the last item click; null until the first click, which onClick
     * treats the same as having nothing selected.
     */
    long[] ids;
    @Bind(R.id.driveInfoScrollView)
    ScrollView driveInfoScrollView;
    /**
     * Comma-separated server ids of the checked reasons, such as "3,9". Only the non-empty branch
     * writes it, so unchecking every item leaves the last value in place.
     */
    String checkedReason = "";
    String otherReasonEdit = "";
    public static final String JUMP_FLAG = "jump_flag";
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static CancelOrderActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_order);
        ButterKnife.bind(this);
        instance = this;
        title_middle_text.setText("取消订单");
        getReasonList();
    }

    /**
     * 获取取消订单的原因列表
     */
    private void getReasonList() {
        // The loading dialog shown here is dismissed by onFinished after any outcome, and also by
        // onError.
        CarHttpDialog.showDialog(this, true);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("authToken", ClientApp.getUserAuthToken(this));
        // Sent as the integer 110 under the key type, whereas ComplaintActivity sends its type as
        // a string.
        map.put("type", 110);
        XUtil.Post("common/tag/list.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                DataCancelOrderVo dataCancelOrderVo = XUtil.parseJson(result, DataCancelOrderVo.class);
                // Status 103 is handed to ClientApp.toLogin, any other non-200 status shows
                // statusText as a toast, and only 200 builds the list.
                if (103 == dataCancelOrderVo.getStatus()) {
                    ClientApp.toLogin(CancelOrderActivity.this, dataCancelOrderVo.getStatus());
                } else if (200 != dataCancelOrderVo.getStatus()) {
                    CancelOrderActivity.this.showToast(dataCancelOrderVo.getStatusText());
                } else {
                    CarHttpDialog.dismissDialog();
                    // An empty list binds no adapter, so nothing can be checked and onClick keeps
                    // refusing to submit.
                    if (dataCancelOrderVo.getData().getList().size() > 0) {
                        List<String> data = new ArrayList<String>();
                        for (int i = 0; i < dataCancelOrderVo.getData().getList().size(); i++) {
                            data.add(dataCancelOrderVo.getData().getList().get(i).getTag());
                        }
                        // Multiple choice mode lets isItemChecked report several positions at
                        // once, which getListCheckedItemIds relies on.
                        noScrollListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                        noScrollListView.getCheckedItemIds();
                        // A ChoiceView is created only when convertView is null; otherwise the
                        // recycled view is reused and just its text is changed for the position.
                        ListAdapter adapter = new ArrayAdapter<String>(CancelOrderActivity.this, R.layout.item_cancel_order, data) {
                            public View getView(int position, View convertView, ViewGroup parent) {
                                ChoiceView view;
                                if (convertView == null) {
                                    view = new ChoiceView(CancelOrderActivity.this);
                                } else {
                                    view = (ChoiceView) convertView;
                                }
                                view.setText(getItem(position));
                                return view;
                            }
                        };
                        noScrollListView.setAdapter(adapter);
                        noScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Recomputed from the list's checked state on every click, so
                                // unchecking an item is reflected as well.
                                ids = CancelOrderActivity.this.getListCheckedItemIds();
                                if (ids.length == 0) {
                                    // The button is gray while nothing is checked and blue once at
                                    // least one item is.
                                    ensureCancel.setBackgroundResource(R.drawable.gray_login_btn);
                                } else {
                                    ensureCancel.setBackgroundResource(R.drawable.blue_login_btn);

                                    StringBuffer sb = new StringBuffer();
                                    for (int j = 0; j < ids.length; j++) {
                                        LogUtils.e("选中的id====" + ids[j]);
                                        // A position from ids indexes the response list directly,
                                        // relying on the adapter data keeping getList() order. For
                                        // example, checked positions 0 and 2 over tag ids 3, 5 and
                                        // 9 produce "3,9,".
                                        sb.append(dataCancelOrderVo.getData().getList().get((int) ids[j]).getId());
                                        sb.append(",");
                                    }
                                    // Drops the trailing comma left by the loop; ids is non-empty
                                    // in this branch, so sb always holds at least one character.
                                    checkedReason = sb.deleteCharAt(sb.length() - 1).toString();
                                    LogUtils.e("选择了的原因的id======" + checkedReason);
                                }
                            }
                        });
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
                CarHttpDialog.dismissDialog();
            }
        });
    }

    /**
     * 提交取消订单的理由
     */
    private void commitReason() {
        CarHttpDialog.showDialog(this, true);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("authToken", ClientApp.getUserAuthToken(this));
        // If the starting Intent lacks these extras, 0 is sent for both.
        map.put("specId", getIntent().getLongExtra(SPECID, 0));
        map.put("orderId", getIntent().getLongExtra(ORDERID, 0));
        map.put("reason",checkedReason);
        try {
            // Remarks are URL-encoded as UTF-8 before being put in the map; if encoding threw, the
            // request would go out without remarks.
            map.put("remarks",java.net.URLEncoder.encode(cancelReasonEdit.getText().toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        XUtil.Post("drive/order/cancel.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                BaseVo dataCancelOrderVo = XUtil.parseJson(result, BaseVo.class);
                if (103 == dataCancelOrderVo.getStatus()) {
                    ClientApp.toLogin(CancelOrderActivity.this, dataCancelOrderVo.getStatus());
                } else if (200 != dataCancelOrderVo.getStatus()) {
                    CancelOrderActivity.this.showToast(dataCancelOrderVo.getStatusText());
                } else {
                    // With jump flag 1, finish is also requested here, but the code below still
                    // runs and starts CancelSuccessActivity in either case.
                    if(getIntent().getIntExtra(JUMP_FLAG,0)==1){
                        finish();
                    }
                    Intent intent = new Intent(CancelOrderActivity.this, CancelSuccessActivity.class);
                    intent.putExtra(CancelSuccessActivity.CARINFO, getIntent().getStringExtra(CARINFO));
                    CancelOrderActivity.this.startActivity(intent);
                    finish();
                    // Also closes the order detail screen whenever its static instance is set.
                    if (DriveOrderInfoActivity.instance != null)
                        DriveOrderInfoActivity.instance.finish();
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
                CarHttpDialog.dismissDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields after the base class teardown has run.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.ensureCancel)
    public void onClick() {
        // A null ids means no item has been clicked yet; an empty one means all checked items were
        // unchecked again.
        if (ids != null && ids.length > 0) {
            showToast("请求取消原因接口");
            commitReason();
        } else {
            showToast("请选择取消原因");
        }
    }

    @Override
    protected void onBackClick(View v) {
        super.onBackClick(v);
    }

    /**
     * Returns the positions of checked items in ascending order, not adapter ids. For example,
     * with a count of 4 and positions 1 and 3 checked, ids fills as [1,3,0,0], checkedCount is 2,
     * and [1,3] is returned. When every item is checked, the full array is returned without
     * copying.
     */
    protected long[] getListCheckedItemIds() {
        long[] ids = new long[noScrollListView.getCount()];
        int checkedCount = 0;
        for (int itemCount = 0; itemCount < noScrollListView.getCount(); itemCount++) {
            if (noScrollListView.isItemChecked(itemCount)) {
                ids[checkedCount++] = itemCount; //数组ids中记录的是被选中项的位置。
            }
        }
        if (checkedCount != noScrollListView.getCount()) {
            long[] checkedIds = new long[checkedCount];  //新建一个长度为checkedCount的数组checkedIds
            System.arraycopy(ids, 0, checkedIds, 0, checkedCount);  //拷贝ids中的数据到checkedIds
            return checkedIds;
        }
        return ids;
    }
}
