/*
 * Lets the user type an amount to pay toward an order and sends it to the server. The order id
 * comes in through the ORDER_ID intent extra. A text watcher keeps totalPayment in step with the
 * field and switches the price sign, font size and button background. Tapping OK posts phone, auth
 * token, order id and amount to buy/payment/confirm.json. A status of 200 turns the same layout
 * into a confirmation state instead of opening a new screen. The other payment option only opens a
 * dialog that can be dismissed.
 */
package com.privinor.client.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.client.R;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.buy.OrderVo;
import com.privinor.client.utils.DisplayUtil;
import com.privinor.client.view.MyDialog;

import java.util.HashMap;
import java.util.Map;

public class MineCarPayActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = MineCarPayActivity.class.getSimpleName();

    /**
     * Intent extra key, read as a long in postPayment; when it is missing the default 0 is sent as
     * the order id.
     */
    public static final String ORDER_ID = "order_id";

    private EditText et_car_pay;
    private TextView tv_price_sign,tv_unionpay;
    private Button btn_ok;

    private int payValue;
    private int inputValue;

    /**
     * Written only by afterTextChanged: 0 when the field is empty, otherwise the parsed text.
     * postPayment refuses to send any value of 0 or less.
     */
    private float totalPayment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_pay);
        initView();
    }

    private void initView(){
        title_middle_text.setText("支付车款");
        tv_price_sign = (TextView) findViewById(R.id.tv_price_sign);
        et_car_pay = (EditText) findViewById(R.id.et_car_pay);
        tv_unionpay = (TextView) findViewById(R.id.tv_unionpay);
        btn_ok = (Button) findViewById(R.id.btn_ok);

        et_car_pay.addTextChangedListener(watcher);
        // getTextSize returns pixels; within this file the value is only logged, when the field is
        // emptied.
        textsize = et_car_pay.getTextSize();

        tv_unionpay.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_ok:
                postPayment();
                break;
            case R.id.tv_unionpay:
                // The dialog's only button dismisses it; choosing this option changes nothing else
                // on the screen.
                final MyDialog dialog = new MyDialog(this,false);
                dialog.setDialogContent("抱歉，当前4s店暂不支持易联支付，换个支付方式吧！");
                dialog.setEnsureText("我知道了");
                dialog.setEnsureClick(new MyDialog.EnsureClick() {
                    @Override
                    public void onClick(MyDialog myDialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * *************************************************************************************************************
     * 1、因为edittext hint的字体和输入的字体大小不一样，所以在改变hint的时候，需要把edittext的字体大小也重新设置一下
     * 2、在每次输入字符的时候，都会调用一次ontextChanged，所以需要在这里对用户输入的数字做一下校验
     */
    public float textsize;
    private TextWatcher watcher = new TextWatcher(){

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Runs before every edit, the first keystroke included, so the typed-text size (8dp
            // passed through DisplayUtil.dp2px) and the price sign appear as soon as typing
            // starts.
            et_car_pay.setTextSize(DisplayUtil.dp2px(MineCarPayActivity.this, 8f));
            tv_price_sign.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence text, int i, int i1, int i2) {
            Log.e(TAG, "text:" + text + ",i:" + i + ",i1:" + i1 + ",i2:" + i2);
            // Only 1 to 9 characters are parsed into an int, because nine digits (at most
            // 999,999,999) fit in an int. For example, "123456789" is parsed, while "1234567890"
            // only shows the out-of-range toast and leaves inputValue at its last value.
            if (text.length() > 0 && text.length() < 10){
                inputValue = Integer.parseInt(text.toString());
            }else if (text.length() >= 10){
                showToast("您输入的数字已超过范围！");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            Log.e(TAG,"Editable:" + editable.toString());
            if (editable.toString().equals("")){
                Log.e(TAG, "afterTextChanged textsize:" + textsize);
                tv_price_sign.setVisibility(View.INVISIBLE);
                // An empty field goes back to the hint font size and the gray button background,
                // and leaves no amount to pay.
                et_car_pay.setTextSize(13f);
                btn_ok.setBackgroundResource(R.drawable.rectangle_gray_corner);
                totalPayment = 0;
            }else{
                // This parse has no length limit, so the amount sent is whatever the field holds.
                // For example, "2500" gives 2500.0f and turns the button blue.
                totalPayment = Float.parseFloat(editable.toString());
                btn_ok.setBackgroundResource(R.drawable.blue_login_btn);
            }
        }
    };

    private void postPayment(){
        if (totalPayment <= 0){
            showToast("请输入要支付的车款！");
            return;
        }
        // The progress dialog shown here is closed only in onError or onFinished; onSuccess does
        // not close it.
        CarHttpDialog.showDialog(this, "正在请求网络...", false);
        Map<String,Object> map = new HashMap<>();
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("authToken", ClientApp.getUserAuthToken(this));
        map.put("orderId",getIntent().getLongExtra(ORDER_ID,0));
        // Sent as a float, exactly as parsed from the field.
        map.put("totalPayment",totalPayment);
        XUtil.Post("buy/payment/confirm.json", map,new MyCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                Log.e("payment", "返回的数据====" + result);
                OrderVo data = XUtil.parseJson(result, OrderVo.class);
                Log.e(TAG, "payment data:" + data);
                // Status 103 sends the user to login, and any other non-200 status shows the
                // server text. Only status 200 switches to the confirmation state.
                if (data != null && 103 == data.getStatus()){
                    ClientApp.toLogin(MineCarPayActivity.this, data.getStatus());
                }else if (data != null && 200 != data.getStatus()){
                    showToast(data.getStatusText());
                }else if (data != null){
                    jumpToPaymentOk();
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
     * Switches the current layout to its confirmation state by hiding the input row, the payment
     * options and the OK button and showing the remaining-payment texts. After this nothing on the
     * screen can send a payment again.
     */
    private void jumpToPaymentOk(){
        title_middle_text.setText("确认支付");
        TextView tv_pay_remain = (TextView) findViewById(R.id.tv_pay_remain);
        TextView tv_pay_tip = (TextView) findViewById(R.id.tv_pay_tip);
        LinearLayout llayout_payment = (LinearLayout) findViewById(R.id.llayout_payment);

        TextView tv_pay_offline = (TextView) findViewById(R.id.tv_pay_offline);
        TextView tv_pay_mode = (TextView) findViewById(R.id.tv_pay_mode);

        llayout_payment.setVisibility(View.GONE);
        tv_pay_remain.setVisibility(View.VISIBLE);
        tv_pay_tip.setVisibility(View.VISIBLE);

        tv_pay_offline.setVisibility(View.GONE);
        tv_pay_mode.setVisibility(View.GONE);
        tv_unionpay.setVisibility(View.GONE);
        btn_ok.setVisibility(View.GONE);
    }

    /**
     * Only delegates to BaseActivity, so back behaves as on any other screen.
     */
    @Override
    protected void onBackClick(View v) {

        super.onBackClick(v);
    }
}
