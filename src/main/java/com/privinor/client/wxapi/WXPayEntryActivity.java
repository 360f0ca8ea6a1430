/*
 * Handles the WeChat payment callback for the buy and test-drive flows, then shows the paid order.
 * onCreate and onNewIntent pass the intent to the WeChat API, which reports back through onResp; a
 * successful payment reads the order id, spec id, report data and trade number saved in shared
 * preferences and asks the server for the payment result. When the server answers SUCCESS, a spec
 * id above zero leads to the test-drive order info and rating tags; otherwise the purchase order
 * info, a coupon and a share popup are requested. On the test-drive layout the user rates two star
 * bars, picks tags and posts an evaluation; each request shows a progress dialog that is dismissed
 * when it finishes or fails.
 */
package com.privinor.client.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.privinor.baseframe.activity.ShareActivity;
import com.privinor.baseframe.app.BaseConstants;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.activity.buy.CompetitiveReportActivity;
import com.privinor.client.activity.buy.LockPriceActivity;
import com.privinor.client.activity.buy.MyReqListActivity;
import com.privinor.client.activity.mine.MineCarActivity;
import com.privinor.client.adapter.AppraiseAdapter;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.BaseVo;
import com.privinor.client.entity.buy.AliResultVo;
import com.privinor.client.entity.buy.AppraiseInfo;
import com.privinor.client.entity.buy.AppraiseVo;
import com.privinor.client.entity.buy.CompetetiveReportInfoVo;
import com.privinor.client.entity.buy.CouponVo;
import com.privinor.client.entity.buy.OrderInfo;
import com.privinor.client.entity.buy.OrderVo;
import com.privinor.client.entity.mine.DriverPayData;
import com.privinor.client.entity.mine.DriverPayVo;
import com.privinor.client.listener.OnOkClickListener;
import com.privinor.client.utils.DisplayUtil;
import com.privinor.client.utils.SharedPreferenceUtil;
import com.privinor.client.utils.TimeUtil;
import com.privinor.client.view.MyDialog;
import com.privinor.client.view.window.CommonPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 这个WXPayEntryActivity类只能放在微信appid对应包名下的wxapi包里
 */
public class WXPayEntryActivity extends ShareActivity implements IWXAPIEventHandler, View.OnClickListener{
	private static final String TAG = WXPayEntryActivity.class.getSimpleName();
	private GridView gv_appraise;
	private AppraiseAdapter adapter;
	private TextView tv_good_name, tv_good_no, tv_good_time, tv_good_stats, tv_pay_mode, tv_good_money, tv_pay_success;
	private TextView tv_shopping_name, tv_order_id, tv_good_time1, tv_order_status, tv_pay_notice;
	/**
	 * Both are loaded from shared preferences in getWechatOrder; a specId above zero selects the
	 * test-drive flow, and zero or less selects the purchase flow.
	 */
	private long orderId, specId;
	/**
	 * Saved report data read back in getWechatOrder; the purchase requests use its ids and
	 * JumpToSuccessAct skips them when it is null.
	 */
	private CompetetiveReportInfoVo reportInfo;
    /**
     * Created only once the order info arrives, so it is null before then, which getVoucherInfo
     * checks.
     */
    private CommonPopupWindow window;
	/**
	 * Share URL from the coupon response, kept so a popup created after that response can still
	 * use it.
	 */
	private String voucherUrl;
	private IWXAPI api;
	/**
	 * Status text of the last payment response; the end of onResp appends the error code, type and
	 * message to it.
	 */
	private String tip;
	/**
	 * Star values last reported by each rating bar; postEvaluate requires both to be above zero
	 * and sends them cast to int.
	 */
	private float adviserRateValue;
	private float quoteRateValue;
	private RatingBar adviser_rating, quote_rating;
	/**
	 * Evaluation tags from the tag list; postEvaluate sends the index of each tag whose flag is
	 * set.
	 */
	private ArrayList<AppraiseInfo> datas;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
        setContentView(R.layout.pay_wechat_notice);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// This runs before initView so that, if the payment response is delivered during this
		// call, specId and reportInfo are already loaded when the layout is chosen.
		api.handleIntent(getIntent(), this);

        Log.e(TAG, "onCreate orderId:"+orderId+",reportInfo:"+reportInfo);
        initView();
    }

    private void initView() {
        title_middle_text.setText("支付成功");

		LinearLayout llayout_buy = getViewById(R.id.llayout_buy);
		LinearLayout llayout_driver = getViewById(R.id.llayout_driver);
		// specId is still zero if onResp has not run getWechatOrder yet, and then the purchase
		// layout is shown.
		if(specId > 0){
			llayout_buy.setVisibility(View.GONE);
			llayout_driver.setVisibility(View.VISIBLE);

			tv_shopping_name = getViewById(R.id.tv_shopping_name);
			tv_order_id = getViewById(R.id.tv_order_id);
			tv_good_time1 = getViewById(R.id.tv_good_time1);
			tv_order_status = getViewById(R.id.tv_order_status);
			LinearLayout llayout_adviser = getViewById(R.id.llayout_adviser);
			llayout_adviser.setOnClickListener(this);
			LinearLayout llayout_quote = getViewById(R.id.llayout_quote);
			llayout_quote.setOnClickListener(this);
			adviser_rating = getViewById(R.id.adviser_rating);
			quote_rating = getViewById(R.id.quote_rating);
			// Each change is stored in the matching field so postEvaluate can check and send it.
			adviser_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
					Log.e(TAG, "adviser_rating v:"+v);
					adviserRateValue = v;
					adviser_rating.setRating(v);
				}
			});
			quote_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
					Log.e(TAG, "quote_rating v:"+v);
					quoteRateValue = v;
					quote_rating.setRating(v);
				}
			});

			gv_appraise = getViewById(R.id.gv_appraise);

			// The confirm button only exists in the test-drive layout and triggers postEvaluate
			// through onClick.
			Button btn_ok = getViewById(R.id.btn_ok);
			btn_ok.setOnClickListener(this);

		}else{
			llayout_buy.setVisibility(View.VISIBLE);
			llayout_driver.setVisibility(View.GONE);

            initCarView();

			tv_good_name = getViewById(R.id.tv_good_name);
			tv_good_no = getViewById(R.id.tv_good_no);
			tv_good_time = getViewById(R.id.tv_good_time);
			tv_good_stats = getViewById(R.id.tv_good_stats);
			tv_pay_mode = getViewById(R.id.tv_pay_mode);
			tv_good_money = getViewById(R.id.tv_good_money);
			tv_pay_success = getViewById(R.id.tv_pay_success);
		}
    }

    /**
     * Fills the car header from reportInfo when it is present; with null report data these views
     * keep their layout contents. The right arrow is always hidden here.
     */
    private void initCarView() {
        ImageView car_logo = getViewById(R.id.car_logo);
        TextView carModel = getViewById(R.id.carModel);
        TextView seriesName = getViewById(R.id.seriesName);
        TextView engine = getViewById(R.id.engine);
        TextView tv_inquire_time = getViewById(R.id.tv_inquire_time);
        ImageView arrow_gray_right = getViewById(R.id.arrow_gray_right);
        arrow_gray_right.setVisibility(View.GONE);

        if(reportInfo!=null){
            ImageLoader.getInstance().displayImage(reportInfo.getCarPic(), car_logo, ClientApp.getImageOptions());
            carModel.setText(reportInfo.getBrandNameAh());
            seriesName.setText(reportInfo.getSeriesNameAh());
            engine.setText(reportInfo.getCarModel());
            String inquireTime = TimeUtil.format(reportInfo.getCreateTime());
            tv_inquire_time.setText("发起询价时间:" +inquireTime);
        }
    }

    /**
     * Called from the popup's OK button; passes a fixed title, text and link to the base class
     * share, with tv_good_money as the view argument.
     */
    private void startShare() {
        Log.e(TAG, "startShare");
        String title = "车乐购礼包";
        String shareContent = "我已在车乐购成功订车，快来领取4800元购车大礼包吧！";
        String targetUrl = "https://www.carshop.example/buyhtml/c/share.html";
        setShare(tv_good_money, title, null, null, shareContent, null, targetUrl);
    }

	@Override
	protected void shareSuccess(SHARE_MEDIA platform) {
		super.shareSuccess(platform);
	}

    /**
     * 激活成功 请求接口
     */
    private void sendActivate() {
        CarHttpDialog.showDialog(this, "正在请求网络...", false);
        Map<String, Object> map = new HashMap<>();
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("orderId", orderId);
        map.put("authToken", ClientApp.getUserAuthToken(this));
        // Status 103 sends the user to login, any other non-200 status shows the server's text,
        // and a 200 response needs nothing more here.
        XUtil.Post("/buy/coupon/activate.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据===="+result);
                BaseVo data = XUtil.parseJson(result, BaseVo.class);
                Log.e(TAG, "activate data:" + data);
                if (data != null && 103 == data.getStatus()) {
                    ClientApp.toLogin(WXPayEntryActivity.this, data.getStatus());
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
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.e(TAG, "onNewIntent");
		// setIntent keeps getIntent current, and passing the new intent to the WeChat API lets a
		// response sent to the running activity reach onResp as well.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq rep) {
		// Requests from WeChat are only logged.
		Log.e(TAG, "rep type:" +rep.getType());
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onResp errCode: " + resp.errCode + ",type:"+ resp.getType() + ",errStr:"+resp.errStr);
		// 5: 微信支付结果
		if (resp.getType() == 5) {
			// errCode is compared as a string: 0 goes on to the server query, -2 is a cancel and
			// -1 a failure. Any other code shows nothing and keeps the activity open.
			if("0".equals(String.valueOf(resp.errCode))){
				Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
				tip = "支付成功";
				getWechatOrder();
			}else if("-2".equals(String.valueOf(resp.errCode))){
				Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
				tip = "支付取消";
				// The dialog is shown on another activity, since this one finishes right after.
				showTipDialog(tip);
				finish();
			}else if("-1".equals(String.valueOf(resp.errCode))){
				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
				tip = "支付失败";
				showTipDialog(tip);
				finish();
			}
		}
		// This runs for every response type, so tip gains the raw code, type and message even for
		// responses other than payment.
		tip += " err:" + resp.errCode + ",type:"+ resp.getType() + ",errStr:"+resp.errStr;
	}

	private void showTipDialog(String tip) {
		// With no LockPriceActivity instance nothing is shown, because the dialog needs that
		// activity as its host.
		if(LockPriceActivity.instance != null){
			final MyDialog tipDialog = new MyDialog(LockPriceActivity.instance, false);
			tipDialog.setCanceledOnTouchOutside(false);
			tipDialog.setCancelVisible(false);
			tipDialog.setDialogContent("支付未完成！"+tip);
			tipDialog.setEnsureText("我知道了");
			tipDialog.setEnsureClick(new MyDialog.EnsureClick() {
				@Override
				public void onClick(MyDialog myDialog) {
					tipDialog.dismiss();
				}
			}).show();
		}
	}

	private void getWechatOrder() {
		// Missing preferences fall back to 0 for the ids and an empty string for the trade number.
		orderId = (long) SharedPreferenceUtil.get(this, "order_id", 0L);
		specId = (long) SharedPreferenceUtil.get(this, "spec_id", 0L);
		reportInfo = SharedPreferenceUtil.getObject(this, "report_data", CompetetiveReportInfoVo.class);
		String outTradeNo = (String) SharedPreferenceUtil.get(this, "trade_no", "");
		Log.e(TAG, "orderId:"+orderId+",reportInfo:"+reportInfo+",outTradeNo:"+outTradeNo);

		CarHttpDialog.showDialog(this, "正在请求网络...", false);
		Map<String, Object> map = new HashMap<>();
		map.put("orderId", orderId);
		map.put("phone", ClientApp.getUserPhone(this));
		// Payment 2 is the value that initData shows as WeChat.
		map.put("payment", 2);
		map.put("appId", "YOUR_WECHAT_APP_ID");
		map.put("authToken", ClientApp.getUserAuthToken(this));
		map.put("outTradeNo", outTradeNo);
		// remarkType 3 marks a test-drive payment and 1 a purchase, following the same specId rule
		// as initView.
		if(specId>0){
			map.put("remarkType", 3);
		}else{
			map.put("remarkType", 1);
		}
		XUtil.Get("wxPay/app/query.json", map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.e("返回的数据===="+result);
				AliResultVo data = XUtil.parseJson(result, AliResultVo.class);
				Log.e(TAG, "query data:" + data);
				if(data !=null && 103 == data.getStatus()){
					ClientApp.toLogin(WXPayEntryActivity.this, data.getStatus());
				}else if(data !=null && 200 != data.getStatus()){
					showToast(data.getStatusText());
				}else{
					// The result is matched without regard to case; any other result leaves the
					// screen as it is.
					if(data.getData().getResult().equalsIgnoreCase("SUCCESS")){
						JumpToSuccessAct();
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
	 * The purchase requests run only with the purchase layout (specId 0) and report data, and the
	 * test-drive requests only with the test-drive layout, as initView chose.
	 */
	private void JumpToSuccessAct() {
		if(reportInfo!=null && specId<=0){
			getDataInfo();
			getVoucherInfo();
		}
		// With specId 0 and null report data neither branch runs, so nothing more is loaded.
		if(specId>0){
			getDrivePayInfo();
			getTagInfo();
		}
	}

	/**
	 * 领取优惠券
	 */
	private void getVoucherInfo() {
		CarHttpDialog.showDialog(this, "正在请求网络...", false);
		Map<String, Object> map = new HashMap<>();
		map.put("phone", ClientApp.getUserPhone(this));
		map.put("orderId", orderId);
		// The request and response ids come from the saved report data, which JumpToSuccessAct has
		// checked for null.
		map.put("reqId", reportInfo.getReqId());
		map.put("respId", reportInfo.getRespId());
		map.put("authToken", ClientApp.getUserAuthToken(this));
		XUtil.Post("buy/coupon/create.json", map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.e("返回的数据===="+result);
				CouponVo data = XUtil.parseJson(result, CouponVo.class);
				Log.e(TAG, "coupon data:" + data);
				if (data != null && 103 == data.getStatus()) {
					ClientApp.toLogin(WXPayEntryActivity.this, data.getStatus());
				} else if (data != null && 200 != data.getStatus()) {
					showToast(data.getStatusText());
				} else {
					if(data.getData()!=null && !TextUtils.isEmpty(data.getData().getShareUrl())){
						// The popup is made when the order info arrives, which may be later.
						voucherUrl = data.getData().getShareUrl();
						if(window != null){
							window.setShareUrl(voucherUrl);
						}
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
	 * 获取订单信息
	 */
	private void getDataInfo() {
		CarHttpDialog.showDialog(this, "正在请求网络...", false);
		Map<String, Object> map = new HashMap<>();
		map.put("phone", ClientApp.getUserPhone(this));
		// The spec id sent here is the one in the report data, not the specId field, which is zero
		// in this flow.
		map.put("specId", reportInfo.getSpecId());
		map.put("orderId", orderId);
		map.put("authToken", ClientApp.getUserAuthToken(this));
		XUtil.Post("buy/order/info.json", map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.e("返回的数据===="+result);
				OrderVo data = XUtil.parseJson(result, OrderVo.class);
				Log.e(TAG, "order data:" + data);
				if (data != null && 103 == data.getStatus()) {
					ClientApp.toLogin(WXPayEntryActivity.this, data.getStatus());
				} else if (data != null && 200 != data.getStatus()) {
					showToast(data.getStatusText());
				} else {
					if(data.getData()!=null){
						// initData fills the purchase views before the popup is created on
						// tv_pay_success.
						initData(data.getData());
						createPopupWindow();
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
	 * 查询试驾支付信息
	 */
	private void getDrivePayInfo() {
		CarHttpDialog.showDialog(this, "正在请求网络...", false);
		Map<String, Object> map = new HashMap<>();
		map.put("phone", ClientApp.getUserPhone(this));
		map.put("specId", specId);
		map.put("orderId", orderId);
		map.put("authToken", ClientApp.getUserAuthToken(this));
		XUtil.Post("drive/order/payinfo.json", map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.e("返回的数据===="+result);
				DriverPayVo data = XUtil.parseJson(result, DriverPayVo.class);
				Log.e(TAG, "order data:" + data);
				if (data != null && 103 == data.getStatus()) {
					ClientApp.toLogin(WXPayEntryActivity.this, data.getStatus());
				} else if (data != null && 200 != data.getStatus()) {
					showToast(data.getStatusText());
				} else {
					if(data.getData()!=null){
						initDriveData(data.getData());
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
	 * The order id shown is the one from preferences, not from the response. Status 1 is success,
	 * 2 failure, 0 unpaid, and -1 or any unknown value shows as deleted.
	 */
	private void initDriveData(DriverPayData data) {
		tv_shopping_name.setText(data.getpName());
		tv_order_id.setText(""+orderId);
		String timeStr = TimeUtil.format(data.getPayTime());
		tv_good_time1.setText(timeStr);
		switch (data.getStatus()){
			case -1:
				tv_order_status.setText("删除");
				break;
			case 0:
				tv_order_status.setText("未支付");
				break;
			case 1:
				tv_order_status.setText("支付成功");
				break;
			case 2:
				tv_order_status.setText("支付失败");
				break;
			default:
				tv_order_status.setText("删除");
				break;
		}

	}

	/**
	 * 评价标签列表
	 */
	private void getTagInfo() {
		CarHttpDialog.showDialog(this, "正在请求网络...", false);
		Map<String, Object> map = new HashMap<>();
		map.put("phone", ClientApp.getUserPhone(this));
		map.put("authToken", ClientApp.getUserAuthToken(this));
		map.put("type", 112);

		XUtil.Get("common/tag/list.json", map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.e("返回的数据===="+result);
				AppraiseVo data = XUtil.parseJson(result, AppraiseVo.class);
				Log.e(TAG, "tag data:" + data);
				if (data != null && 103 == data.getStatus()) {
					ClientApp.toLogin(WXPayEntryActivity.this, data.getStatus());
				} else if (data != null && 200 != data.getStatus()) {
					showToast(data.getStatusText());
				} else {
					// Only a non-empty tag list sets datas and the adapter; otherwise the grid
					// stays without an adapter and postEvaluate finds no tags to send.
					if (data.getData() != null
							&& data.getData().getList() != null
							&& data.getData().getList().size() > 0) {
						datas = data.getData().getList();

						adapter = new AppraiseAdapter(WXPayEntryActivity.this, datas);
						setGridViewHeight();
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
	 * 动态设置gridView的高度
	 */
	private void setGridViewHeight() {
		// The height is ceil(size/2) rows of 43 dp, two tags per row; for example 5 tags give
		// 5/2+1 = 3 rows, or 129 dp, and 4 tags give 2 rows, or 86 dp.
		ViewGroup.LayoutParams params = gv_appraise.getLayoutParams();
		float dpValue;
		if((datas.size() % 2) == 0){
			dpValue = (datas.size()/2) * 43;
		}else{
			dpValue = (datas.size()/2 + 1) * 43;
		}
		params.height = DisplayUtil.dp2px(this, dpValue);
		gv_appraise.setLayoutParams(params);
		// The adapter is attached only after the height is set, and only from getTagInfo, which
		// has already filled datas.
		gv_appraise.setAdapter(adapter);
	}

	private void createPopupWindow() {
		// The popup starts with the coupon's shareUrl if that response came first, else with a
		// default share image that getVoucherInfo replaces when the coupon response carries one.
		window = new CommonPopupWindow(this, BaseConstants.CAR_VOUCHERS_FLAG);
		window.showWindow(tv_pay_success);
		// The popup's OK button starts the share.
		window.setOnOkClickListener(new OnOkClickListener() {
			@Override
			public void onOkClick(String value) {
				startShare();
			}
		});
		String testUrl = "https://www.carshop.example/img/other/share/691970340038892607.png";
		window.setShareUrl(voucherUrl != null ? voucherUrl : testUrl);
	}

	private void initData(OrderInfo data) {
		tv_good_name.setText(data.getpName());
		tv_good_no.setText(""+data.getOrderId());
		String timeStr = null;
		// A pay time of zero or less leaves the time view with its layout text.
		if(data.getPayTime()>0){
			timeStr = TimeUtil.format(data.getPayTime());
		}

		if(timeStr!=null){
			tv_good_time.setText(timeStr);
		}
		// Same mapping as initDriveData: 1 success, 2 failure, 0 unpaid, and -1 or any unknown
		// value shows as deleted.
		switch (data.getStatus()){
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

		// Payment 1 is Alipay and 2 WeChat; any other value leaves the view unchanged.
		if(data.getPayment() == 1){
			tv_pay_mode.setText("支付宝");
		}else if(data.getPayment() == 2){
			tv_pay_mode.setText("微信");
		}
		tv_good_money.setText((data.getPayPrice())+"元");

		// Setting the text here follows the server's order data, while the popup from
		// createPopupWindow is shown over this same view.
		tv_pay_success.setText("支付成功！");
	}

	@Override
	protected void onBackClick(View v) {
		super.onBackClick(v);
		// Each earlier screen of the flow is finished only if its static instance is set; only
		// when the request list screen is open does the user also go on to the car list.
		if(LockPriceActivity.instance != null){
			LockPriceActivity.instance.finish();
		}
		if(CompetitiveReportActivity.instance != null){
			CompetitiveReportActivity.instance.finish();
		}
		if(MyReqListActivity.instance != null){
			MyReqListActivity.instance.finish();

			Intent it = new Intent(this, MineCarActivity.class);
			startActivity(it);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.llayout_adviser:
				// Tapping a row resets its bar to zero, which the change listener records, so
				// postEvaluate will ask for that rating again.
				adviser_rating.setRating(0);
				break;
			case R.id.llayout_quote:
				quote_rating.setRating(0);
				break;
			case R.id.btn_ok:
				postEvaluate();
				break;
		}
	}

	private void postEvaluate() {
		// The adviser rating is checked first, then the car rating, and only then the tags.
		if(adviserRateValue<=0){
			showToast("请为试驾顾问设置星级！");
		}else if(quoteRateValue<=0){
			showToast("请为试驾车辆设置星级！");
		}else{
			String service = "";
			// Indexes of flagged tags are joined with commas; for example flags at 0, 2 and 3
			// build "0,2,3," and the trailing comma is removed below to give "0,2,3".
			for(int i=0;datas!=null && i<datas.size();i++){
				if(datas.get(i).isFlag()){
					service += i+",";
				}
			}
			// A null or empty tag list leaves service empty, so this message is shown too.
			if(TextUtils.isEmpty(service)){
				showToast("请至少选择一个评价选项！");
			}else{
				service = service.substring(0, service.length()-1);

				CarHttpDialog.showDialog(this, "正在请求网络...", false);
				Map<String, Object> map = new HashMap<>();
				map.put("phone", ClientApp.getUserPhone(this));
				map.put("authToken", ClientApp.getUserAuthToken(this));
				// The cast drops any half star, so 4.5 is sent as 4.
				map.put("userScore", (int)adviserRateValue);// int 顾问分数
				map.put("serverScore", (int)quoteRateValue);// int 服务分数
				Log.e(TAG, "servie:"+service);
				map.put("service", service);// String 选中标签的序号拼接 多个用 , 号分开
				map.put("type", 11);
				map.put("orderId", orderId);

				XUtil.Post("/user/common/evaluate.json", map, new MyCallBack<String>() {
					@Override
					public void onSuccess(String result) {
						LogUtils.e("返回的数据===="+result);
						BaseVo data = XUtil.parseJson(result, BaseVo.class);
						Log.e(TAG, "evaluate data:" + data);
						if (data != null && 103 == data.getStatus()) {
							ClientApp.toLogin(WXPayEntryActivity.this, data.getStatus());
						} else if (data != null && 200 != data.getStatus()) {
							showToast(data.getStatusText());
						} else {
							// The activity closes only when the evaluation returns status 200.
							finish();
							showToast("评价成功");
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
	}
}
