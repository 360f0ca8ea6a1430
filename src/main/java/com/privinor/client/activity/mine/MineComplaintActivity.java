/*
 * Takes a free-text complaint and sends it to buy/complain/save.json as a GET with a fixed type of
 * 10, plus the user's phone and auth token. Empty text is refused with a toast before any request
 * is made. A reply with status 200 closes the screen. In this package, MineRefundActivity opens
 * this screen from its title-bar complaint link, and when it resumes it shows its submitted state
 * again.
 */
package com.privinor.client.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.client.R;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.buy.CompLainVo;

import java.util.HashMap;
import java.util.Map;

public class MineComplaintActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = MineComplaintActivity.class.getSimpleName();

    public static final String REFUND_AMOUNT = "refund_amount";

    private EditText et_complaint;
    private Button btn_ok;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint_commit);
        initView();
    }

    private void initView(){
        title_middle_text.setText("投诉");
        et_complaint = (EditText) findViewById(R.id.et_complaint);
        et_complaint.addTextChangedListener(watcher);

        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_ok:
                // The text is read only when OK is tapped; the watcher registered in initView does
                // nothing with it.
                String content = et_complaint.getText().toString();
                Log.e(TAG,"content:" + content);
                // TextUtils.isEmpty treats both null and "" as empty, so no request is made for an
                // empty field. Text that is only spaces still passes.
                if (!TextUtils.isEmpty(content)){
                    postComplain(content);
                }else{
                    showToast("请输入投诉内容！");
                }
                break;
        }
    }

    private TextWatcher watcher = new TextWatcher(){

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence text, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    private void postComplain(String content){
        // The progress dialog has an empty message and is dismissed in onError and onFinished.
        CarHttpDialog.showDialog(this, "", false);
        Map<String, Object> map = new HashMap<>();
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("authToken", ClientApp.getUserAuthToken(this));
        map.put("type", 10);
        map.put("content",content);
        // The content goes out as a request parameter of a GET, not as a POST body.
        XUtil.Get("buy/complain/save.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("order", "返回的数据====" + result);
                CompLainVo data = XUtil.parseJson(result, CompLainVo.class);
                Log.e(TAG, "order data:" + data);
                // Status 103 goes to login, and other non-200 statuses show the server text. Only
                // 200 counts as success; a reply that does not parse does nothing.
                if (data != null && 103 == data.getStatus()) {
                    ClientApp.toLogin(MineComplaintActivity.this, data.getStatus());
                }else if (data != null && 200 != data.getStatus()) {
                    showToast(data.getStatusText());
                } else if (data != null) {
                    // Finishing returns to the screen that started this one, which is
                    // MineRefundActivity when the complaint link was used.
                    MineComplaintActivity.this.finish();
                    showToast("投诉成功");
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
}
