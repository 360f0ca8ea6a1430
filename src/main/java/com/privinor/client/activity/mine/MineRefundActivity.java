/*
 * Runs the refund application for the order given by the ORDER_ID extra. onCreate loads the
 * selectable refund reasons (tag type 100) into a list view nested in a scroll view. onResume
 * loads the order price, which fills payPrice and the formatted price string. The user ticks
 * reasons and may add text. postRefund then sends the order id, the full pay price, the ticked
 * reason ids and the encoded text to buy/refund/application.json. On success, startRefundCommit
 * swaps in a submitted panel whose title-bar link opens MineComplaintActivity and sets
 * complaintFlag. Later resumes then redisplay that panel instead of fetching the price again.
 */
package com.privinor.client.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.client.R;
import com.privinor.client.adapter.RefundAdapter;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.BaseVo;
import com.privinor.client.entity.buy.OrderAmountVo;
import com.privinor.client.entity.buy.RefundReasonItem;
import com.privinor.client.entity.buy.RefundVo;
import com.privinor.client.utils.CodecUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MineRefundActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = MineRefundActivity.class.getSimpleName();

    /**
     * Intent extra key, read once in onCreate; when it is missing, orderId is 0 and still goes
     * into both requests.
     */
    public static final String ORDER_ID = "order_id";

    private TextView tv_order_value, tv_refund_value, tv_refund_mode, tv_refund_tip, tv_refund_amount;
    private ListView lv_refund_reason;
    private EditText et_refund_reason;
    private Button btn_ok;

    private ScrollView scroll_view;
    private LinearLayout llayout_refund_commit;

    private long orderId;

    private RefundAdapter adapter;
    /**
     * Assigned only when the server returns a non-empty list. The same list is given to the
     * adapter, and postRefund reads each item's check flag from it.
     */
    private ArrayList<RefundReasonItem> datas;

    /**
     * Stays 0 until the price request succeeds; postRefund checks it before sending anything.
     */
    private float payPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);

        orderId = getIntent().getLongExtra(ORDER_ID, 0);

        initView();

        // Called after initView because the reply handler writes into the adapter created there.
        getRefundReason();
    }

    private void getRefundReason() {
        CarHttpDialog.showDialog(this, "正在请求网络...", false);
        Map<String, Object> map = new HashMap<>();
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("authToken", ClientApp.getUserAuthToken(this));
        map.put("type", 100);
        XUtil.Get("common/tag/list.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag", "返回的数据====" + result);
                RefundVo data = XUtil.parseJson(result, RefundVo.class);
                Log.e(TAG, "tag data:" + data);
                if (data != null && 103 == data.getStatus()) {
                    ClientApp.toLogin(MineRefundActivity.this, data.getStatus());
                } else if (data != null && 200 != data.getStatus()) {
                    showToast(data.getStatusText());
                } else {
                    // A missing or empty list leaves datas null and the adapter unchanged, so
                    // postRefund later reports that the server sent no reasons.
                    if (data != null && data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                        datas = data.getData().getList();
                        adapter.setData(datas);
                        // The list sits inside a ScrollView, so its height has to be set again by
                        // hand each time the data changes.
                        setListViewHeightBasedOnChildren();
                    }
                }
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

    private void initView() {
        title_middle_text.setText("申请退款");

        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        tv_order_value = (TextView) findViewById(R.id.tv_order_value);

        tv_order_value.setFocusable(true);

        tv_refund_value = (TextView) findViewById(R.id.tv_refund_value);
        tv_refund_mode = (TextView) findViewById(R.id.tv_refund_mode);
        lv_refund_reason = (ListView) findViewById(R.id.lv_refund_reason);
        et_refund_reason = (EditText) findViewById(R.id.et_refund_reason);
        et_refund_reason.addTextChangedListener(watcher);

        tv_refund_tip = (TextView) findViewById(R.id.tv_refund_tip);
        tv_refund_tip.setOnClickListener(this);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);

        adapter = new RefundAdapter(this, null);
        lv_refund_reason.setAdapter(adapter);
        setListViewHeightBasedOnChildren();

        llayout_refund_commit = (LinearLayout) findViewById(R.id.llayout_refund_commit);
        tv_refund_amount = (TextView) findViewById(R.id.tv_refund_amount);
    }

    //在scrollview中嵌套listview的方法
    private void setListViewHeightBasedOnChildren() {
        // 获取listview的adapter
        ListAdapter listAdapter = lv_refund_reason.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Sums each row's height, measured with measure(0, 0), which is an UNSPECIFIED spec, so
        // every row gets its natural height. For example, 3 rows of 48px with a 1px divider give
        // 144 + 1 × 2 = 146px.
        int totalHeiht = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, lv_refund_reason);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 计算所有子项的高度和
            totalHeiht += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = lv_refund_reason.getLayoutParams();
        // The dividers are counted as rows minus one. With no rows the divider term is multiplied
        // by -1.
        params.height = totalHeiht + lv_refund_reason.getDividerHeight() * (listAdapter.getCount() - 1);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        lv_refund_reason.setLayoutParams(params);
    }

    private ArrayList<RefundReasonItem> initTestData() {
        ArrayList<RefundReasonItem> datas = new ArrayList<>();
        for (int i = 1; i < 6; i++) {
            RefundReasonItem item = new RefundReasonItem();
            item.setId(i);
            item.setTag("原因" + i);
            item.setCheckFlag(false);
            datas.add(item);
        }
        Log.e(TAG, "datas:" + datas);
        return datas;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                postRefund();
                break;
            case R.id.tv_refund_tip:
                // Tapping the tip hides it and makes the reason field focusable.
                tv_refund_tip.setVisibility(View.GONE);
                et_refund_reason.setFocusable(true);
                break;
        }
    }

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence text, int i, int i1, int i2) {
            Log.e(TAG, "before text:" + text + ",i:" + i + ",i1:" + i1 + ",i2:" + i2);
            // All three callbacks warn at 140: the two change callbacks compare the edit's start
            // index, and afterTextChanged compares the length. One keystroke can therefore show
            // more than one toast, and none of them shortens the text.
            if (i >= 140) {
                showToast("您输入的字数不能超过140个字哦");
            }
        }

        @Override
        public void onTextChanged(CharSequence text, int i, int i1, int i2) {
            Log.e(TAG, "text:" + text + ",i:" + i + ",i1:" + i1 + ",i2:" + i2);
            if (i >= 140) {
                showToast("您输入的字数不能超过140个字哦");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            Log.e(TAG, "Editable:" + editable.toString());
            if (editable.length() >= 140) {
                showToast("您输入的字数不能超过140个字哦");
            }
        }
    };

    /**
     * Formatted price with its unit suffix. It stays "" if the units are neither Y nor TTY, and it
     * is what the submitted panel shows.
     */
    private String price = "";

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume. Until the complaint link has been tapped the price is fetched
        // again each time; after that the submitted panel is shown again.
        if (complaintFlag) {
            startRefundCommit();
        } else {
            getOrderInfo();
        }
    }

    private void getOrderInfo() {
        CarHttpDialog.showDialog(this, "正在请求网络...", false);
        Map<String, Object> map = new HashMap<>();
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("authToken", ClientApp.getUserAuthToken(this));
        map.put("orderId", orderId);
        XUtil.Get("buy/order/price.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("order", "返回的数据====" + result);
                OrderAmountVo data = XUtil.parseJson(result, OrderAmountVo.class);
                Log.e(TAG, "order data:" + data);
                if (data != null && 103 == data.getStatus()) {
                    ClientApp.toLogin(MineRefundActivity.this, data.getStatus());
                } else if (data != null && 200 != data.getStatus()) {
                    showToast(data.getStatusText());
                } else {
                    if (data != null && data.getData() != null) {
                        payPrice = data.getData().getPayPrice();
                        // Two decimals are kept; for example, 12.5 becomes "12.50", then gets the
                        // "元" or "万元" suffix chosen by the units code.
                        String priceStr = String.format("%.2f", payPrice);
                        if (data.getData().getPriceUnits().equalsIgnoreCase("Y")) {
                            price = priceStr + "元";
                        } else if (data.getData().getPriceUnits().equalsIgnoreCase("TTY")) {
                            price = priceStr + "万元";
                        }
                        tv_order_value.setText(price);
                        tv_refund_value.setText(price);
                    }
                }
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
     * Set to true only by the title-bar complaint link in startRefundCommit, and never reset in
     * this class.
     */
    private boolean complaintFlag = false;

    private void postRefund() {
        // Until the price request has succeeded there is no refund amount to send.
        if (payPrice <= 0) {
            showToast("亲，未获取到订单金额，请稍后重试！");
            return;
        }
        String reason = "";
        // Ticked ids are joined with commas and the trailing comma is cut off. For example,
        // ticking ids 2 and 4 builds "2,4," and sends "2,4". With nothing ticked the string stays
        // "", which fails the length check.
        if (datas != null && datas.size() > 0) {
            for (RefundReasonItem item : datas) {
                if (item.isCheckFlag()) {
                    reason += item.getId() + ",";
                }
            }
            if (reason.length() > 1) {
                reason = reason.substring(0, reason.length() - 1);
                String reasonText = et_refund_reason.getText().toString();
                CarHttpDialog.showDialog(this, "正在请求网络...", false);
                Map<String, Object> map = new HashMap<>();
                map.put("phone", ClientApp.getUserPhone(this));
                map.put("orderId", orderId);
                // The refund amount is always the full payPrice from the price request, never a
                // value the user types.
                map.put("amount", payPrice);
                Log.e(TAG, "reason:" + reason);
                map.put("reason", reason);
                // Only the free text passes through CodecUtil.encode; the reason ids are sent as
                // they are.
                map.put("reasonText", CodecUtil.encode(reasonText));
                map.put("authToken", ClientApp.getUserAuthToken(this));
                XUtil.Post("buy/refund/application.json", map, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("refund", "返回的数据====" + result);
                        BaseVo data = XUtil.parseJson(result, BaseVo.class);
                        Log.e(TAG, "refund data:" + data);
                        if (data != null && 103 == data.getStatus()) {
                            ClientApp.toLogin(MineRefundActivity.this, data.getStatus());
                        } else if (data != null && 200 != data.getStatus()) {
                            showToast(data.getStatusText());
                        } else if (data != null) {
                            // Only a status of 200 reaches this branch.
                            startRefundCommit();
                        }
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
            } else {
                showToast("亲，请至少选择一个退款原因哦！");
            }

        } else {
            showToast("亲，服务端返回的退款原因为空！");
        }

    }

    /**
     * Hides the form, shows the submitted panel with the same price string, and turns the
     * title-bar position view into a complaint link. It is called from a successful submit and
     * again from onResume once complaintFlag is set.
     */
    private void startRefundCommit() {
        title_middle_text.setText("提交成功");
        title_position.setVisibility(View.VISIBLE);
        title_position.setText("投诉");

        scroll_view.setVisibility(View.GONE);
        llayout_refund_commit.setVisibility(View.VISIBLE);
        tv_refund_amount.setText("" + price);

        title_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "onClick complaint");
                // The flag is set before starting the complaint screen, so the resume that follows
                // on return shows this panel instead of the form.
                complaintFlag = true;
                Intent it = new Intent(MineRefundActivity.this, MineComplaintActivity.class);
                startActivity(it);
            }
        });
    }
}
