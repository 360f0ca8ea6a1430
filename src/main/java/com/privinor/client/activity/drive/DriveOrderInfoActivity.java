/*
 * Shows a booked test-drive order: onCreate reads the spec and order ids from the intent, then
 * getOrderInfo posts them with the stored phone and token and fills the car picture, model, start
 * time and places from the reply. The title's right button becomes a cancel action that, after a
 * confirm dialog, opens CancelOrderActivity with both ids and the model text kept from the last
 * successful reply. A 103 status sends the user to login, and a login result coming back through
 * onActivityResult repeats the request. onResume closes the screen when no auth token is stored.
 */
package com.privinor.client.activity.drive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.activity.buy.VerifyPhoneActivity;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.drive.DataDriveOrderInfoVo;
import com.privinor.client.view.MyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.xutils.common.Callback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DriveOrderInfoActivity extends BaseActivity {

    //车辆规格Id,车辆订单Id
    public static String SPEC_ID = "SPEC_ID";
    public static String ORDER_ID = "ORDER_ID";

    /**
     * Stays 0 when the intent has no such extra, and is then sent to the server as 0.
     */
    long specId = 0;

    long orderId = 0;

    /**
     * Model text from the last successful reply; it stays empty until then, so cancelling before
     * the reply lands passes an empty string to CancelOrderActivity.
     */
    String carinfo = "";

    //车辆照片
    @Bind(R.id.carImg)
    ImageView carImg;

    //车辆规格信息
    @Bind(R.id.carSpecInfo)
    TextView carSpecInfo;

    //试乘试驾开始时间
    @Bind(R.id.driveStartTime)
    TextView driveStartTime;

    //开始位置信息
    @Bind(R.id.driveStartPosition)
    TextView driveStartPosition;

    //结束位置信息
    @Bind(R.id.driveEndPosition)
    TextView driveEndPosition;

    @Bind(R.id.driveInfoScrollView)
    ScrollView driveInfoScrollView;

    /**
     * Points at the most recently created instance; onDestroy does not reset it.
     */
    public static DriveOrderInfoActivity instance;

    /**
     * Formats in the device's default time zone, so the same start time can show differently on
     * devices set to other zones.
     */
    private SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drive_order_info);
        // Must follow setContentView, since the bound views are looked up in the layout just
        // inflated.
        ButterKnife.bind(this);
        instance = this;
        title_middle_text.setText("预约成功");
        all_title_share.setVisibility(View.GONE);
        title_position.setVisibility(View.VISIBLE);
        title_position.setText("取消订单");
        // Clears the button's icons so the cancel button shows text only.
        title_position.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        specId=getIntent().getLongExtra(SPEC_ID,0);
        orderId=getIntent().getLongExtra(ORDER_ID,0);
        getOrderInfo();

        title_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyDialog myDialog = new MyDialog(DriveOrderInfoActivity.this, false);
                myDialog.setCancelVisible(true);
                myDialog.setDialogContent("抱歉, 订单每天最多取消三次。");
                myDialog.setEnsureText("残忍取消");
                myDialog.setCancelText("再等等");
                myDialog.setEnsureClick(new MyDialog.EnsureClick() {
                    @Override
                    public void onClick(MyDialog dialog) {
                        Intent intent=new Intent(DriveOrderInfoActivity.this,CancelOrderActivity.class);
                        intent.putExtra(CancelOrderActivity.SPECID,specId);
                        intent.putExtra(CancelOrderActivity.ORDERID,orderId);
                        intent.putExtra(CancelOrderActivity.CARINFO,carinfo);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty token means the user is logged out, so the order screen is closed rather than
        // left showing.
        if ("".equals(ClientApp.getUserAuthToken(this))) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login the order is fetched again with the new token.
        if (requestCode == ClientApp.LOGIN_REQUEST) {
            //如果请求码为9
            if (resultCode == VerifyPhoneActivity.RESULT_LOGIN) {
                getOrderInfo();
            }

        }
    }

    private void getOrderInfo() {
        CarHttpDialog.showDialog(DriveOrderInfoActivity.this, true);
        Map<String, Object> map = new HashMap<>();
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("authToken", ClientApp.getUserAuthToken(this));
        map.put("specId",specId);
        map.put("orderId",orderId);
        XUtil.Post("drive/order/info.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                // A reply that arrives after onDestroy unbound the views changes nothing.
                if (carSpecInfo == null) return;
                DataDriveOrderInfoVo driveOrderInfoVo = XUtil.parseJson(result, DataDriveOrderInfoVo.class);
                // Status 103 means the session is no longer valid and leads to login; any other
                // status but 200 shows the server's text as a toast.
                if (103 == driveOrderInfoVo.getStatus()) {
                    ClientApp.toLogin(DriveOrderInfoActivity.this, driveOrderInfoVo.getStatus());
                } else if (200 != driveOrderInfoVo.getStatus()) {
                    showToast(driveOrderInfoVo.getStatusText());
                } else {
                    //请求网络成功
                    if(driveOrderInfoVo.getData().getCarPic()!=null){
                        ImageLoader.getInstance().displayImage(driveOrderInfoVo.getData().getCarPic(), carImg,ClientApp.getImageOptions());
                    }
                    carSpecInfo.setText(driveOrderInfoVo.getData().getCarModel());
                    // The start time is taken as milliseconds since the epoch; for example 0 in a
                    // UTC zone shows as "1970-01-01 00:00 开始".
                    Date date=new Date(driveOrderInfoVo.getData().getStartTime());
                    driveStartTime.setText(simpleDateFormat.format(date)+" 开始");
                    driveStartPosition.setText(driveOrderInfoVo.getData().getStartPlace());
                    // This one place name is shown as a grey hint rather than as text, so it reads
                    // as a placeholder and not as a real destination.
                    if("随便转转".equals(driveOrderInfoVo.getData().getEndPlace())){
                        driveEndPosition.setHint(driveOrderInfoVo.getData().getEndPlace());
                        driveEndPosition.setHintTextColor(getResources().getColor(R.color.gray_hint_color));
                    }else {
                        driveEndPosition.setText(driveOrderInfoVo.getData().getEndPlace());
                    }
                    carinfo=driveOrderInfoVo.getData().getCarModel();
                    // onFinished also dismisses the dialog, so error and non-200 paths close it as
                    // well.
                    CarHttpDialog.dismissDialog();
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
        // Nulling the bound fields here is what makes the null check in the network reply skip
        // late results.
        ButterKnife.unbind(this);
    }
}
