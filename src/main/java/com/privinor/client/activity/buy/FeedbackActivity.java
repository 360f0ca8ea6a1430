/*
 * Sends the user's feedback text to the server. onClick checks three cases in order: with no
 * stored phone it opens VerifyPhoneActivity; with empty text it shows a prompt; otherwise it posts
 * phone, auth token, type "102" and the URL-encoded text to common/complain/save.json. A 200 reply
 * shows a toast and closes the screen. A 103 reply goes to login. Any other status shows the
 * server's text.
 */
package com.privinor.client.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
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
import com.privinor.client.entity.DataReqListVo;

import org.xutils.common.Callback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Class Name: FeedbackActivity <br>
 * Description: 意见反馈 <br>
 */
public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.about_feedback_edit)
    EditText aboutFeedbackEdit;// 内容

    @Bind(R.id.submit_feedback)
    TextView submitFeedback;// 提交

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_feedback);
        ButterKnife.bind(this);
        title_middle_text.setText("意见反馈");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.submit_feedback)
    public void onClick() {
        // Verification is opened with startActivity, not for a result, so after verifying the user
        // has to tap submit again.
        if ("".equals(ClientApp.getUserPhone(this))) {
            Intent it = new Intent(this, VerifyPhoneActivity.class);
            startActivity(it);
        } else if ((aboutFeedbackEdit.getText().toString().length() == 0)) {
            showToast("请输入您的宝贵意见");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("phone", ClientApp.getUserPhone(this));
            map.put("authToken", ClientApp.getUserAuthToken(this));
            map.put("type", "102");
            try {
                // The text is URL-encoded as UTF-8 before posting. If encoding throws, the content
                // key is missing from the map and the request is still sent.
                map.put("content", URLEncoder.encode(aboutFeedbackEdit.getText().toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            XUtil.Post("common/complain/save.json", map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.e("返回的数据====" + result);
                    DataReqListVo dataReqListVo = XUtil.parseJson(result, DataReqListVo.class);
                    // A reply that does not parse is ignored without any message, and the screen
                    // stays open.
                    if (dataReqListVo == null) return;
                    if (103 == dataReqListVo.getStatus()) {
                        ClientApp.toLogin(FeedbackActivity.this, dataReqListVo.getStatus());
                    } else if (200 != dataReqListVo.getStatus()) {
                        showToast(dataReqListVo.getStatusText());
                    } else {
                        showToast("提交成功!");
                        finish();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A failed request only dismisses the shared dialog and shows no message, so
                    // the typed text stays for a retry.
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
    }
}
