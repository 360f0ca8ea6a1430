/*
 * Shows the fee breakdown of one test-drive order, fetched once in onCreate from
 * drive/order/pinfo.json using the spec and order ids in the launching intent. initView binds the
 * views and hides the payment-method chooser. getDrviePayInfo sends the request and routes the
 * reply by status. initData formats the base fee, overtime, extra distance, discount, payment
 * channel and final total from the returned data.
 */
package com.privinor.client.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.mine.PaymentData;
import com.privinor.client.entity.mine.PaymentVo;

import java.util.HashMap;
import java.util.Map;

public class DriverDetailActivity extends BaseActivity {
    private static final String TAG = DriverDetailActivity.class.getSimpleName();
    /**
     * Same key strings as DriveProgressActivity, which passes its ids under these constants.
     */
    public static final String SPEC_ID = "spec_id";
    public static final String ORDER_ID = "order_id";
    private TextView tv_orderno;
    private TextView tv_initiate_price;
    private TextView tv_beyond_time;
    private TextView tv_testdrive_time;
    private TextView tv_beyond_distance;
    private TextView tv_testdrive_legend;
    private LinearLayout llayout_voucher;
    private TextView tv_voucher_tip;
    private TextView tv_voucher_price;
    private TextView tv_pay_format;
    private TextView tv_driver_total;
    private LinearLayout llayout_choose_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_pay);
        initView();
        getDrviePayInfo();
    }
    private void initView(){
        title_middle_text.setText("查看明细");
        tv_orderno = (TextView) findViewById(R.id.tv_orderno);
        tv_initiate_price = (TextView) findViewById(R.id.tv_initiate_price);
        tv_beyond_time = (TextView) findViewById(R.id.tv_beyond_time);
        tv_testdrive_time = (TextView) findViewById(R.id.tv_testdrive_time);
        tv_beyond_distance = (TextView) findViewById(R.id.tv_beyond_distance);
        tv_testdrive_legend = (TextView) findViewById(R.id.tv_testdrive_legend);
        llayout_voucher = (LinearLayout) findViewById(R.id.llayout_voucher);
        tv_voucher_tip = (TextView) findViewById(R.id.tv_voucher_tip);
        tv_voucher_price = (TextView) findViewById(R.id.tv_voucher_price);
        tv_pay_format = (TextView) findViewById(R.id.tv_pay_format);
        tv_driver_total = (TextView) findViewById(R.id.tv_driver_total);
        llayout_choose_pay =(LinearLayout) findViewById(R.id.llayout_choose_pay);
        //隐藏选择支付方式
        llayout_choose_pay.setVisibility(View.GONE);
    }

    private void getDrviePayInfo(){
        CarHttpDialog.showDialog(DriverDetailActivity.this, "", false);
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("phone", ClientApp.getUserPhone(DriverDetailActivity.this));
        map.put("authToken", ClientApp.getUserAuthToken(this));
        // Missing extras are sent as 0.
        map.put("orderId", getIntent().getLongExtra(ORDER_ID, 0));
        map.put("specId", getIntent().getLongExtra(SPEC_ID, 0));
        XUtil.Get("drive/order/pinfo.json", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据===="+result);
                PaymentVo data= XUtil.parseJson(result, PaymentVo.class);
                Log.e(TAG, "drive/order data:"+data);
                // 103 redirects to login, other non-200 statuses show the status text, and only a
                // 200 with data reaches initData; the loading dialog is closed in onError and
                // onFinished.
                if(data != null && 103 == data.getStatus()) {
                    ClientApp.toLogin(DriverDetailActivity.this, data.getStatus());
                }   else if(data != null && 200 != data.getStatus()) {
                    showToast(data.getStatusText());
                } else if(data != null && data.getData() != null){
                    initData(data.getData());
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

    private void initData(PaymentData data){
        tv_orderno.setText(data.getOrderId()+"");
        String price = String.format("%.2f元", data.getPaymentBase());
        tv_initiate_price.setText(price);

        // Subtracts a 30-minute allowance from the total time in seconds and converts the rest to
        // whole minutes with integer division. For 2700 s the label reads 15 minutes over;
        // anything up to 1859 s gives 0 and leaves the layout's label unchanged.
        long time = (data.getTotalTime() - 30*60)/60;
        if(time >0 ){
            price = String.format("试驾时长（超出起步%d分钟）：", time);
            tv_beyond_time.setText(price);
        }
        price = String.format("%.2f元", data.getPaymentTime());
        tv_testdrive_time.setText(price);
        // Removes a 10 km allowance from the distance in metres. For example, 12,500 gives 2.5 km
        // over, while 10,000 or less keeps the default label.
        float distance = (data.getTotalDistance() - 10*1000)/1000f;
        Log.e(TAG, "distance:"+distance);
        if(distance>0){
            price = String.format("试驾里程（超出起步%.1f公里）：", distance);
            tv_beyond_distance.setText(price);
        }
        price = String.format("%.2f元", data.getPaymentPlace());
        tv_testdrive_legend.setText(price);
        // Stays 0 when there is no discount, so the total below is then shown unchanged.
        double discount = 0;
        if(data.getDiscount() >0){
            llayout_voucher.setVisibility(View.VISIBLE);
            tv_voucher_tip.setText(data.getDiscount() + "折优惠");
            // The discount is given in tenths, so a value of 8 keeps 80% of the price. With a
            // total of 100 the saving is 100 × (1 − 0.8) = 20, shown as -20.00元, and the final
            // total becomes 80.00元.
            discount = data.getPaymentTotal() * (1 - data.getDiscount()/10.0);
            Log.e(TAG, "discount:"+discount);
            price = String.format("-%.2f元", discount);
            tv_voucher_price.setText(price);
        }else{
            llayout_voucher.setVisibility(View.GONE);
        }

        // Only -1 (unpaid), 1 and 2 set a label; any other code leaves the layout's default text.
        switch (data.getPayment()) {
            case -1:
                tv_pay_format.setText("未支付");
                break;
            case 1:
                tv_pay_format.setText("支付宝");
                break;
            case 2:
                tv_pay_format.setText("微信");
                break;
        }

        // The final amount is the server total minus the discount computed above.
        price = String.format("%.2f元", data.getPaymentTotal()-discount);
        tv_driver_total.setText(price);
    }
}
