/*
 * Collects complaint text and posts it to the complaint save endpoint. onClick proceeds only when
 * the text field is non-empty; commitReason then shows the loading dialog and sends phone,
 * authToken, type and the URL-encoded content. Status 103 goes to ClientApp.toLogin, other non-200
 * statuses show the server text, and 200 closes this screen and also CancelSuccessActivity when
 * its static instance is set.
 */
package com.privinor.client.activity.drive;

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
import com.privinor.client.entity.BaseVo;

import org.xutils.common.Callback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ComplaintActivity extends BaseActivity {

    @Bind(R.id.complaint_edit)
    EditText complaintEdit;
    @Bind(R.id.commit)
    TextView commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint);
        ButterKnife.bind(this);
        title_middle_text.setText("投诉");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.commit)
    public void onClick() {
        // Only the length is checked, so text made entirely of spaces counts as content.
        if(complaintEdit.getText().toString().length()>0) {
            commitReason();
        }else {
            showToast("请输入投诉内容");
        }
    }

    /**
     * 提交投诉的理由
     */
    private void commitReason() {
        CarHttpDialog.showDialog(this, true);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("authToken", ClientApp.getUserAuthToken(this));
        // The type is sent as the string "112", unlike the integer type in CancelOrderActivity's
        // list request.
        map.put("type", "112");
        try {
            // Encoded as UTF-8; if encoding threw, content would be missing from the map but the
            // post would still be sent.
            map.put("content",java.net.URLEncoder.encode(complaintEdit.getText().toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        XUtil.Post("common/complain/save.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                BaseVo dataCancelOrderVo = XUtil.parseJson(result, BaseVo.class);
                if (103 == dataCancelOrderVo.getStatus()) {
                    ClientApp.toLogin(ComplaintActivity.this, dataCancelOrderVo.getStatus());
                } else if (200 != dataCancelOrderVo.getStatus()) {
                    ComplaintActivity.this.showToast(dataCancelOrderVo.getStatusText());
                } else {
                    ComplaintActivity.this.finish();
                    showToast("投诉成功");
                    CarHttpDialog.dismissDialog();
                    // Closing CancelSuccessActivity as well takes both result screens off the
                    // stack after a successful complaint.
                    if (CancelSuccessActivity.instance != null)
                        CancelSuccessActivity.instance.finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // Runs after every outcome, so the dialog also closes on a non-200 status or a cancel.
            @Override
            public void onFinished() {
                CarHttpDialog.dismissDialog();
            }
        });
    }
}
