/*
 * Shows a completed payment. onCreate takes the order id and inquiry report from the intent and
 * fills the car and order views. When a report is present it sends two requests: getDataInfo loads
 * the order, redraws its rows and opens a voucher popup, while getVoucherInfo creates a coupon
 * whose share image goes to that popup. The popup's OK button starts a share through
 * ShareActivity. Both back routes finish the lock-price, report and inquiry-list screens still
 * held in their static instance fields, and open MineCarActivity when the list was among them.
 */
package com.privinor.client.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinor.baseframe.activity.ShareActivity;
import com.privinor.baseframe.app.BaseConstants;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.client.R;
import com.privinor.client.activity.mine.MineCarActivity;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.BaseVo;
import com.privinor.client.entity.buy.CompetetiveReportInfoVo;
import com.privinor.client.entity.buy.CouponVo;
import com.privinor.client.entity.buy.OrderInfo;
import com.privinor.client.entity.buy.OrderVo;
import com.privinor.client.listener.OnOkClickListener;
import com.privinor.client.utils.TimeUtil;
import com.privinor.client.view.window.CommonPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付成功界面
 */
public class PaySuccessActivity extends ShareActivity {
    /**
     * Intent extra keys. ORDER_ID carries a long read with default 0; REPORT_DATA carries a
     * serializable CompetetiveReportInfoVo whose ids the order and coupon requests need.
     */
    public static final String ORDER_ID = "order_id";
    public static final String REPORT_DATA = "report_data";
    private TextView tv_good_name, tv_good_no, tv_good_time, tv_good_stats, tv_pay_mode, tv_good_money;
    private TextView tv_pay_success;
    private long orderId;
    private CompetetiveReportInfoVo reportInfo;
    /**
     * Created only after the order reply arrives and null until then, which getVoucherInfo checks
     * before pushing a share image into it.
     */
    private CommonPopupWindow window;
    // The coupon's share image, kept for a popup that is created after the coupon reply.
    private String shareUrl;
    private static final String TAG = PaySuccessActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_success);
        orderId = getIntent().getLongExtra(ORDER_ID, 0);
        reportInfo = (CompetetiveReportInfoVo) getIntent().getSerializableExtra(REPORT_DATA);
        // reportInfo is read before initView so that initCarView can fill the car block;
        // initData(null) then fills the order rows until the order reply replaces them.
        initView();
        initData(null);
        // Without the report neither request is sent, since both read its request, response or
        // spec ids.
        if (reportInfo != null) {
            getDataInfo();
            getVoucherInfo();
        }
    }

    /**
     * 初始化UI
     */
    private void initView() {
        title_middle_text.setText("支付成功");
        initCarView();

        tv_good_name = (TextView) findViewById(R.id.tv_good_name);
        tv_good_no = (TextView) findViewById(R.id.tv_good_no);
        tv_good_time = (TextView) findViewById(R.id.tv_good_time);
        tv_good_stats = (TextView) findViewById(R.id.tv_good_stats);
        tv_pay_mode = (TextView) findViewById(R.id.tv_pay_mode);
        tv_good_money = (TextView) findViewById(R.id.tv_good_money);

        // The voucher popup is later anchored to this view.
        tv_pay_success = (TextView) findViewById(R.id.tv_pay_success);
    }

    /**
     * 初始化车辆信息
     */
    private void initCarView() {
        ImageView car_logo = (ImageView) findViewById(R.id.car_logo);
        TextView carName = (TextView) findViewById(R.id.carModel);
        TextView tv_desc = (TextView) findViewById(R.id.seriesName);
        TextView tv_type = (TextView) findViewById(R.id.engine);
        TextView tv_inquire_time = (TextView) findViewById(R.id.tv_inquire_time);
        ImageView rightArrow = (ImageView) findViewById(R.id.arrow_gray_right);
        rightArrow.setVisibility(View.GONE);
        // The car block stays as laid out when no report was passed.
        if (reportInfo != null) {
            ImageLoader.getInstance().displayImage(reportInfo.getCarPic(), car_logo, ClientApp.getImageOptions());
            carName.setText(reportInfo.getBrandNameAh());
            tv_desc.setText(reportInfo.getSeriesNameAh());
            tv_type.setText(reportInfo.getCarModel());

            String inquireTime = TimeUtil.format(reportInfo.getCreateTime());
            tv_inquire_time.setText("发起询价时间:" + inquireTime);
        }
    }

    /**
     * 开始分享
     */
    private void startShare() {
        Log.e(TAG, "startShare");
        String shareTargetUrl = "https://www.company.example/buyhtml/c/share.html";
        String shareContent = "我已在车送成功订车，快来领取4800元购车大礼包吧！";

        // The amount text view is passed to ShareActivity.setShare together with the fixed title,
        // text and link; the other arguments are null.
        setShare(tv_good_money, "车送礼包", null, null, shareContent, null, shareTargetUrl);
    }

    @Override
    protected void shareSuccess(SHARE_MEDIA platform) {
        super.shareSuccess(platform);
    }
    @Override
    protected void onBackClick(View v) {
        // Closes the purchase screens still open behind this one; the inquiry list is replaced by
        // MineCarActivity only when it was open.
        super.onBackClick(v);
        if (LockPriceActivity.instance != null) {
            LockPriceActivity.instance.finish();
        }
        if (CompetitiveReportActivity.instance != null) {
            CompetitiveReportActivity.instance.finish();
        }
        if (MyReqListActivity.instance != null) {
            MyReqListActivity.instance.finish();
            Intent it = new Intent(this, MineCarActivity.class);
            startActivity(it);
        }
    }

    @Override
    public void onBackPressed() {
        // Matches onBackClick, so the back key and the title back button close the same screens.
        super.onBackPressed();
        if (LockPriceActivity.instance != null) {
            LockPriceActivity.instance.finish();
        }
        if (CompetitiveReportActivity.instance != null) {
            CompetitiveReportActivity.instance.finish();
        }
        if (MyReqListActivity.instance != null) {
            MyReqListActivity.instance.finish();
            Intent it = new Intent(this, MineCarActivity.class);
            startActivity(it);
        }
    }

    /**
     * 发送激活协议
     */
    private void sendActivate() {
        CarHttpDialog.showDialog(this, "正在请求网络...", false);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("orderId", orderId);
        map.put("authToken", ClientApp.getUserAuthToken(this));
        XUtil.Get("/buy/coupon/activate.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("activate", "返回的数据====" + result);
                BaseVo data = XUtil.parseJson(result, BaseVo.class);
                Log.e(TAG, "activate data:" + data);
                if (103 == data.getStatus()) {
                    ClientApp.toLogin(PaySuccessActivity.this, data.getStatus());
                } else if (data != null && 200 != data.getStatus()) {
                    showToast(data.getStatusText());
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取购车凭证信息
     */
    private void getVoucherInfo() {
        // Runs alongside getDataInfo, and the two replies may arrive in either order, so this one
        // stores the share image and the popup reads it when the order reply creates it.
        CarHttpDialog.showDialog(this, "正在请求网络...", false);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("orderId", orderId);
        map.put("reqId", reportInfo.getReqId());
        map.put("respId", reportInfo.getRespId());
        map.put("authToken", ClientApp.getUserAuthToken(this));
        XUtil.Post("buy/coupon/create.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("coupon", "返回的数据====" + result);
                CouponVo data = XUtil.parseJson(result, CouponVo.class);
                Log.e(TAG, "coupon data:" + data);
                // Only a 200 reply with a non-empty share image changes state: the image is saved
                // for a popup not yet made and passed straight to one already shown.
                if (103 == data.getStatus()) {
                    ClientApp.toLogin(PaySuccessActivity.this, data.getStatus());
                } else if (data != null && 200 != data.getStatus()) {
                } else if (data.getData() != null && !TextUtils.isEmpty(data.getData().getShareUrl())) {
                    // 弹出框在订单信息返回后才创建
                    shareUrl = data.getData().getShareUrl();
                    if (window != null) {
                        window.setShareUrl(data.getData().getShareUrl());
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
     * 根据订单id，获取订单信息
     */
    private void getDataInfo() {
        // The report's spec id and the order id identify the order; a 200 reply with data
        // overwrites the rows set by initData(null) and then opens the popup.
        CarHttpDialog.showDialog(this, "正在请求网络...", false);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("specId", reportInfo.getSpecId());
        map.put("orderId", orderId);
        map.put("authToken", ClientApp.getUserAuthToken(this));
        XUtil.Post("buy/order/info.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("order", "返回的数据====" + result);
                OrderVo data = XUtil.parseJson(result, OrderVo.class);
                Log.e(TAG, "order data:" + data);
                // Status 103 hands over to ClientApp.toLogin; any other non-200 status only shows
                // its text, which leaves the initial rows and no popup.
                if (103 == data.getStatus()) {
                    ClientApp.toLogin(PaySuccessActivity.this, data.getStatus());
                } else if (data != null && 200 != data.getStatus()) {
                    showToast(data.getStatusText());
                } else if (data.getData() != null) {
                    initData(data.getData());
                    createPopupWindow();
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
     * 创建车送凭证弹出框
     */
    private void createPopupWindow() {
        // The popup takes the car voucher layout flag and is anchored to the success text; its OK
        // button starts sharing.
        window = new CommonPopupWindow(this, BaseConstants.CAR_VOUCHERS_FLAG);
        window.showWindow(tv_pay_success);
        window.setOnOkClickListener(new OnOkClickListener() {
            @Override
            public void onOkClick(String value) {
                startShare();
            }
        });

        String test_url = "http://www.company.example/img/other/share/691970340038892607.png";
        // Uses the coupon's image if that reply came first, otherwise a fixed image that a later
        // coupon reply overwrites through window.setShareUrl.
        window.setShareUrl(shareUrl != null ? shareUrl : test_url);
    }

    /**
     * 设置数据
     *
     * @param data 订单信息，为空时显示测试数据
     */
    private void initData(OrderInfo data) {
        if (data == null) {
            // 测试数据
            data = new OrderInfo();
            data.setpName("购车底价预付款");
            data.setOrderId(201606160003l);
            data.setPayTime(1223344555l);
            data.setStatus(0);
            data.setPayment(1);
            data.setPayPrice(2000);
        }
        tv_good_name.setText(data.getpName());
        tv_good_no.setText(data.getOrderId() + "");
        String time = null;
        // A pay time of 0 or less is not formatted, and the time view keeps its previous text.
        if (data.getPayTime() > 0) {
            time = TimeUtil.format(data.getPayTime());
        }
        if (time != null) {
            tv_good_time.setText(time);
        }
        // Status -1 and any unknown value both show the deleted label; 0, 1 and 2 show unpaid,
        // paid and failed.
        switch (data.getStatus()) {
            case -1:
                tv_good_stats.setText("删除");
                break;
            case 0:
                tv_good_stats.setText("未支付");
                break;
            case 1:
                tv_good_stats.setText("支付成功");
                break;
            case 2:
                tv_good_stats.setText("支付失败");
                break;
            default:
                tv_good_stats.setText("删除");
                break;
        }
        // Payment codes 1 and 2 each set their method label; any other value leaves the mode text
        // as it was set before.
        if (data.getPayment() == 1) {
            tv_pay_mode.setText("支付宝支付");
        } else if (data.getPayment() == 2) {
            tv_pay_mode.setText("微信支付");
        }
        // The price is shown as returned by getPayPrice followed by the yuan sign, with no
        // formatting.
        tv_good_money.setText(data.getPayPrice() + "元");
    }


}
