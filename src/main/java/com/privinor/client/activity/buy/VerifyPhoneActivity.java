/*
 * Logs the user in by phone. One button asks the server to text a code; the other posts the phone
 * and code to user/login.json. On success the returned phone and authToken are stored through
 * ClientApp.setUser, and the screen finishes with RESULT_LOGIN. Both requests go through
 * ReplyCallBack, which unwraps the server's status envelope.
 */
package com.privinor.client.activity.buy;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.client.R;
import com.privinor.client.app.ClientApp;

import org.xutils.common.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号验证登录: 获取短信验证码，验证通过后保存手机号和 authToken，返回 100
 */
public class VerifyPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The result code the launching activity receives, for example after ClientApp.toLogin opened
     * this screen with LOGIN_REQUEST.
     */
    public static final int RESULT_LOGIN = 100;
    private EditText etPhone, etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        title_middle_text.setText("手机号验证");
        etPhone = getViewById(R.id.et_phone);
        etCode = getViewById(R.id.et_code);
        findViewById(R.id.tv_get_code).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = etPhone.getText().toString().trim();
        // Both buttons need the phone. The only check is an exact length of 11 after trimming; the
        // characters themselves are not checked.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        // The code request sends only phone; the login request reuses the same map and adds code.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        if (v.getId() == R.id.tv_get_code) {
            XUtil.Post("user/verifyCode.json", map, new ReplyCallBack() {
                @Override
                void onOk(JSONObject data) {
                    showToast("验证码已发送");
                }
            });
            return;
        }
        String code = etCode.getText().toString().trim();
        if (code.length() == 0) {
            showToast("请输入验证码");
            return;
        }
        map.put("code", code);
        CarHttpDialog.showDialog(this, false);
        XUtil.Post("user/login.json", map, new ReplyCallBack() {
            @Override
            void onOk(JSONObject data) {
                // Stores the phone from the response data, not the typed text.
                ClientApp.setUser(VerifyPhoneActivity.this, data.getString("phone"), data.getString("authToken"));
                setResult(RESULT_LOGIN);
                finish();
            }
        });
    }

    /**
     * Reads the reply as status, statusText and data. A status of 200 passes the data object to
     * onOk; anything else shows statusText. A missing status reads as 0 and so counts as a
     * failure.
     */
    private abstract class ReplyCallBack extends MyCallBack<String> {
        abstract void onOk(JSONObject data);

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            JSONObject root = JSON.parseObject(result);
            if (root.getIntValue("status") == 200) {
                onOk(root.getJSONObject("data"));
            } else {
                showToast(root.getString("statusText"));
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // The super calls let MyCallBack do its own handling before the toast.
            super.onError(ex, isOnCallback);
            showToast("网络异常，请稍后再试");
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            super.onCancelled(cex);
            showToast(cex.getMessage());
        }
    }
}
