/*
 * Lets a user pay a deposit to lock the bid prices of an order, through either Alipay or WeChat
 * Pay. onCreate reads the order id, report data and order data from the intent, registers the
 * WeChat API and builds the views. Each onResume fetches the deposit amount into payAmount and
 * reloads the promotion list. An Alipay payment asks the server to sign the order and keeps
 * outTradeNo; the SDK then runs on a worker thread, and its result reaches mHandler, which
 * confirms it with the server and opens PaySuccessActivity on success. A WeChat payment gets a
 * prepay order from the server, launches WeChat and saves the order details to shared preferences.
 */
package com.privinor.client.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.baseframe.util.DeviceUtils;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.adapter.VoucherAdapter;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.AdvancePaymentVo;
import com.privinor.client.entity.EffectTimeVo;
import com.privinor.client.entity.VoucherCfgItem;
import com.privinor.client.entity.VoucherVo;
import com.privinor.client.entity.WechatParam;
import com.privinor.client.entity.WechatVo;
import com.privinor.client.entity.buy.ActivityItem;
import com.privinor.client.entity.buy.ActivityVo;
import com.privinor.client.entity.buy.AliResultVo;
import com.privinor.client.entity.buy.AlipaySignVo;
import com.privinor.client.entity.buy.CompetetiveReportInfoVo;
import com.privinor.client.entity.buy.PayResult;
import com.privinor.client.entity.mine.OrderMineItem;
import com.privinor.client.utils.CodecUtil;
import com.privinor.client.utils.SharedPreferenceUtil;
import com.privinor.client.utils.TimeUtil;
import com.privinor.client.view.ColorPhrase;
import com.privinor.client.view.MyDialog;
import com.privinor.client.wxapi.WXPayEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 竞价产生订单后，用户进行财款锁定
 */

public class LockPriceActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = LockPriceActivity.class.getSimpleName();
	/**
	 * Holds the live activity from onCreate until onDestroy clears it, and is null outside that
	 * span.
	 */
	public static LockPriceActivity instance = null;
	/** 订单id */
	private long orderId;
	private TextView tv_days;
	private TextView tv_earnest;
	private TextView tv_earnest_desc;
	private TextView tv_voucher_value;
	private TextView tv_alipay;
	private TextView tv_wechatpay;
	private TextView tv_wechat_param;
	private ListView lv_voucher;
	/** 报价信息 */
	private CompetetiveReportInfoVo reportInfo;
	// IWXAPI   是第三方app和微信通信的openapi接口
	private IWXAPI api;

	/**
	 * Keys for the intent extras read in onCreate. ORDER_ID is also the shared-preference key in
	 * saveWechatPreference and the extra passed to PaySuccessActivity.
	 */
	public static final String ORDER_ID = "order_id";
	public static final String REPORT_DATA = "order_data";
	public static final String ORDER_INFO = "order_info";
	/** 支付总额 */
	private float payAmount;
	/** 订单明细数据 */
	private OrderMineItem orderInfo;
	/** 支付宝外架商户订单号 outTradeNo */
	private String outTradeNo;
	
	/**
	 * Value of Message.what that marks an Alipay SDK result posted from the pay thread to
	 * mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	
	/**
	 * Built with no Looper argument while the activity is being constructed on the main thread, so
	 * handleMessage runs on the main thread and may touch the UI and start requests.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult parses the raw string that PayTask.pay returned on the pay thread.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				
				Log.e(TAG, "alipay resultInfo:"+ resultInfo);

				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// Success is not final until the server has checked the signed result string
					// through sendAliResult.
					sendAliResult(resultInfo);
					
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果还在等待确认
					String tip = "";
					if (TextUtils.equals(resultStatus, "8000")) {
						tip = "支付结果确认中";
					} else {
						tip = "支付失败";
					}
					// Any status other than the two checked above produces the dialog text
					// "支付未完成！支付失败".
					showTipDialog(tip);
				}
				break;
			}
			default:
				break;
			}
		};
	};
	/** 记录微信预下单请求次数 */
	private int index = 0;
	
	/**
	 * 支付宝结果反馈到服务端
	 * @param resultInfo
	 */
	private void sendAliResult(String resultInfo) {
		// A progress dialog that cannot be cancelled; it is dismissed in both onError and
		// onFinished.
		CarHttpDialog.showDialog(this, "正在请求网络...", false);
		Map<String, Object> map = new HashMap<>();
		map.put("phone", ClientApp.getUserPhone(this));
		map.put("authToken", ClientApp.getUserAuthToken(this));
		// The raw SDK result is passed through CodecUtil.encode before it goes out as a GET
		// parameter.
		map.put("result", CodecUtil.encode(resultInfo));
	
		XUtil.Get("aliPay/app/return.json", map, new MyCallBack<String>() {
			
			@Override
			public void onSuccess(String result) {
				Log.e("aliPay return", "返回的数据====" + result);
				
				AliResultVo data = XUtil.parseJson(result, AliResultVo.class);
				Log.e(TAG, "aliPay return data:"+ data);
				// Status 103 sends the user to login. Any other non-200 status falls back to an
				// explicit order query. A 200 whose result equals SUCCESS, ignoring case, opens
				// the success page.
				if(103 == data.getStatus()){
					ClientApp.toLogin(LockPriceActivity.this, data.getStatus());
				}else if(data != null && 200 != data.getStatus()){
					//失败时，本地再主动查询一次对应的OrderId
					getAliQuery();
					
				}else{
					
					//交易成功 result=SUCCESS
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
	 * 本地主动查询支付宝支付响应
	 */
	private void getAliQuery() {
		// Uses orderId and the outTradeNo kept by startAliPay, so it is meaningful only after a
		// sign request has succeeded.
		CarHttpDialog.showDialog(this, "正在请求网络...", false);
		Map<String, Object> map = new HashMap<>();
		map.put("orderId", orderId);
		map.put("phone", ClientApp.getUserPhone(this));
		map.put("payment", 1);//1:支付宝 
		map.put("appId", "YOUR_ALIPAY_APP_ID");
		map.put("authToken", ClientApp.getUserAuthToken(this));
		map.put("outTradeNo", outTradeNo);
		map.put("remarkType", 1);
		
		XUtil.Get("aliPay/app/query.json", map, new MyCallBack<String>() {

			@Override
			public void onSuccess(String result) {
				Log.e("aliPay query", "返回的数据====" + result);
				
				AliResultVo data = XUtil.parseJson(result, AliResultVo.class);
				Log.e(TAG, "aliPay query data:"+ data);
				if(103 == data.getStatus()){
					ClientApp.toLogin(LockPriceActivity.this, data.getStatus());
				}else if(data != null && 200 != data.getStatus()){
					// Unlike sendAliResult, a failed query only shows the server text and does not
					// retry.
					showToast(data.getStatusText());
				}else{
					
					//交易成功 result=SUCCESS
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
	 * 支付未完成时的提示对话框
	 * @param tip
	 */
	private void showTipDialog(String tip) {
		// Shows one button only, because cancel is hidden and outside touches are ignored, so the
		// user has to press "我知道了" to close it.
		final MyDialog tipDialog = new MyDialog(this, false);
		tipDialog.setCanceledOnTouchOutside(false);
		tipDialog.setCancelVisible(false);
		tipDialog.setDialogContent("支付未完成！" + tip);
		tipDialog.setEnsureText("我知道了");
		tipDialog.setEnsureClick(new MyDialog.EnsureClick() {
			@Override
			public void onClick(MyDialog myDialog) {
				tipDialog.dismiss();
			}
		}).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_lock_price);
		
		// Defaults to 0 when the extra is absent. reportInfo and orderInfo may each be null, and
		// initCarView checks them separately.
		orderId = getIntent().getLongExtra(ORDER_ID, 0);
		reportInfo = (CompetetiveReportInfoVo) getIntent().getSerializableExtra(REPORT_DATA);
		orderInfo = (OrderMineItem) getIntent().getSerializableExtra(ORDER_INFO);
		
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, null);
		// 将该app注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
		
		initView();
	}
	

	private void initView() {
		title_middle_text.setText("锁定全部竞价");
		initCarView();
		
		tv_days = (TextView) findViewById(R.id.tv_days);
		// 在价格报告后当月7天内
		String tip = "锁定成功的车价在报价后当月{7天}内都有效，跨月失效！";
		// The braces mark the part that colorText paints in the inner color, here "7天".
		tv_days.setText(colorText(tip));
		
		tv_earnest = (TextView) findViewById(R.id.tv_earnest);
		tv_earnest_desc = (TextView) findViewById(R.id.tv_earnest_desc);
		
		lv_voucher = (ListView) findViewById(R.id.lv_voucher);
		// Both calls start from null: initData leaves payAmount unset, and initVoucher binds an
		// empty list. Real values arrive from the requests started in onResume.
		initData(null);
		initVoucher(null);
		
		tv_voucher_value = (TextView) findViewById(R.id.tv_voucher_value);
		
		tv_alipay = (TextView) findViewById(R.id.tv_alipay);
		tv_alipay.setOnClickListener(this);
		tv_wechatpay = (TextView) findViewById(R.id.tv_wechatpay);
		tv_wechatpay.setOnClickListener(this);
		
		tv_wechat_param = (TextView) findViewById(R.id.tv_wechat_param);
		//支付参数隐藏不显示
		tv_wechat_param.setVisibility(View.GONE);
	}

	private CharSequence colorText(String colorText) {
		Log.e(TAG, "colorText:"+ colorText);
		CharSequence chars = "";
		try {
			
			// ColorPhrase splits the text on the two separator characters. Text inside the braces
			// gets the inner color and the rest gets the outer color.
			chars = ColorPhrase.from(colorText).withSeparator("{}").innerColor(0xFFF39800).outerColor(0xFF333333).format();
			
		} catch (Exception e) {
			// On failure the method returns the empty string it started with, so the TextView is
			// cleared.
			e.printStackTrace();
		}
		Log.e(TAG, "chars:"+ chars);
		return chars;
	}
	
	/**
	 * 加载报价中或者已锁价里的车辆信息
	 */
	private void initCarView() {
		ImageView car_logo = (ImageView) findViewById(R.id.car_logo);
		TextView carModel = (TextView) findViewById(R.id.carModel);
		TextView seriesName = (TextView) findViewById(R.id.seriesName);
		TextView engine = (TextView) findViewById(R.id.engine);
		TextView tv_inquire_time = (TextView) findViewById(R.id.tv_inquire_time);
		
		ImageView arrow_gray_right = (ImageView) findViewById(R.id.arrow_gray_right);
		arrow_gray_right.setVisibility(View.GONE);
		// When both objects are present, the orderInfo block below runs last and its values
		// replace these.
		if(reportInfo != null){
			ImageLoader.getInstance().displayImage(reportInfo.getCarPic(), car_logo, ClientApp.getImageOptions());
			carModel.setText(reportInfo.getBrandNameAh());
			seriesName.setText(reportInfo.getSeriesNameAh());
			engine.setText(reportInfo.getCarModel());
			// The report uses its creation time as the inquiry time, while the order block uses
			// getReqTime.
			String inquireTime = TimeUtil.format(reportInfo.getCreateTime());
			tv_inquire_time.setText("发起询价时间: "+ inquireTime);
		}
		
		//已成交订单中数据
		if(orderInfo != null){
			ImageLoader.getInstance().displayImage(orderInfo.getCarPic(), car_logo, ClientApp.getImageOptions());
			carModel.setText(orderInfo.getSeriesNameAh());
			seriesName.setText(orderInfo.getSeriesNameAh());
			engine.setText(orderInfo.getCarModel());
			String inquireTime = TimeUtil.format(orderInfo.getReqTime());
			tv_inquire_time.setText("发起询价时间: "+ inquireTime);
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests run on every resume, including the return from the Alipay or WeChat
		// screens, so the amount and the promotion list are fetched again each time.
		getEffectiveTime();
		getActivityListInfo();
	}
	
	private void getActivityListInfo(){
		CarHttpDialog.showDialog(this, "正在请求网络...", false);
		Map<String, Object> map = new HashMap<>();
		map.put("phone", ClientApp.getUserPhone(this));
		map.put("authToken", ClientApp.getUserAuthToken(this));
		// The endpoint receives type 0 for this screen.
		map.put("type", 0);
		
		XUtil.Post("buy/activity/info.json", map, new MyCallBack<String>() {

			@Override
			public void onSuccess(String result) {
				Log.e("activity", "返回的数据====" + result);
				
				ActivityVo data = XUtil.parseJson(result, ActivityVo.class);
				Log.e(TAG, "activity data:"+ data);
				if(103 == data.getStatus()){
					ClientApp.toLogin(LockPriceActivity.this, data.getStatus());
				}else if(data != null && 200 != data.getStatus()){
					showToast(data.getStatusText());
				}else{
					// The list is replaced only when it is non-empty; otherwise the list bound in
					// initView stays.
					if(data.getData() != null && data.getData().getActivityList() != null && data.getData().getActivityList().size()>0){
						initVoucher(data.getData().getActivityList());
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
	 * 初始化交易活动
	 * @param list
	 */
	private void initVoucher(ArrayList<ActivityItem> list) {
		// A null list becomes a new empty list, so the adapter never receives null.
		if(list == null){
			list = new ArrayList<>();
			ActivityItem item = new ActivityItem();
			item.setActivityContent("");
		}
		VoucherAdapter adapter = new VoucherAdapter(this, list);
		lv_voucher.setAdapter(adapter);
		// Must run after setAdapter, because the height calculation reads the adapter from
		// lv_voucher.
		setListViewHeightBasedOnChildren();
	}
	
	/**获取代金券信息  */
	private void getDataInfo() {
		// Loads the order's config items and hands them to initData, which uses the same amount
		// rules as getEffectiveTime.
		CarHttpDialog.showDialog(this, "正在请求网络...", false);
		Map<String, Object> map = new HashMap<>();
		map.put("phone", ClientApp.getUserPhone(this));
		map.put("authToken", ClientApp.getUserAuthToken(this));
		map.put("orderId", orderId);
		
		XUtil.Post("buy/commonCfg/info.json", map, new MyCallBack<String>() {

			@Override
			public void onSuccess(String result) {
				Log.e("Voucher", "返回的数据====" + result);
				
				VoucherVo data = XUtil.parseJson(result, VoucherVo.class);
				Log.e(TAG, "commonCfg data:"+ data);
				if(103 == data.getStatus()){
					ClientApp.toLogin(LockPriceActivity.this, data.getStatus());
				}else if(data != null && 200 != data.getStatus()){
					showToast(data.getStatusText());
				}else{
					if(data.getData() != null && data.getData().getCfgList() != null && data.getData().getCfgList().size()>0){
						ArrayList<VoucherCfgItem> cfgList = data.getData().getCfgList();
						initData(cfgList);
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
	
	private void getEffectiveTime() {
		
		// Sends an empty parameter map and shows no progress dialog; the amount comes from the
		// advance_payment config entry.
		Map<String, Object> map = new HashMap<>();
		
		XUtil.Post("common/config/info.json", map, new MyCallBack<String>() {

			@Override
			public void onSuccess(String result) {
				LogUtils.e("返回的数据====" + result);
				
				EffectTimeVo data = XUtil.parseJson(result, EffectTimeVo.class);
				Log.e(TAG, "commonCfg data:"+ data);
				// A non-200 status only shows a toast and leaves payAmount unchanged.
				if(data != null && 200 != data.getStatus()){
					showToast(data.getStatusText());
				}else{
					if(data.getData() != null && data.getData().getAdvance_payment() != null){
						AdvancePaymentVo item = data.getData().getAdvance_payment();
						// An empty config value falls back to 99 for both the label and payAmount.
						if(TextUtils.isEmpty(item.getConfigValue())){
							tv_earnest.setText("支付金额：￥99");
							payAmount = 99;
						}else{
							//设置支付金额
							try {
								// If parsing fails, payAmount keeps its previous value (0 on a
								// fresh activity), yet the label below still shows the raw string.
								payAmount = Float.parseFloat(item.getConfigValue());
								Log.e(TAG, "payAmount: "+ payAmount);
							} catch (Exception e) {
								Log.e(TAG, "payAmount Exce:"+ e);
							}
							tv_earnest.setText("支付金额："+"￥"+ item.getConfigValue());
						}
						// The remark is shown only when a config value exists.
						if(!TextUtils.isEmpty(item.getConfigValue())){
							tv_earnest_desc.setText(item.getConfigRemark());
						}
					}
					
				}
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				CarHttpDialog.dismissDialog();
			}
		});
		
	}
	
	
	
	/**
	 * Applies the same amount rules as getEffectiveTime, but to the item named advance_payment in
	 * a list. Other items are skipped, and if several match, the last one wins.
	 */
	private void initData(ArrayList<VoucherCfgItem> list) {

		if(list != null){
			for (VoucherCfgItem item : list) {
				if(item.getConfigName().equals("advance_payment")){
					
					if(TextUtils.isEmpty(item.getConfigValue())){
						tv_earnest.setText("支付金额：￥99");
						payAmount = 99;
					}else{
						//设置支付金额
						try {
							payAmount = Float.parseFloat(item.getConfigValue());
							Log.e(TAG, "payAmount: "+ payAmount);
						} catch (Exception e) {
							Log.e(TAG, "payAmount Exce:"+ e);
						}
						
						tv_earnest.setText("支付金额："+"￥"+ item.getConfigValue());
					}
					
					if(!TextUtils.isEmpty(item.getConfigValue())){
						tv_earnest_desc.setText(item.getConfigRemark());
					}
					
				}
			}
		}
	}
	
	/**
     * 解决ListView嵌套ScrollView滑动失效问题：
     * 重新设置ListView的高度，保证每个item项的高度都显示出来！
     */
    private void setListViewHeightBasedOnChildren() {
        //获取ListView对应的Adapter
        ListAdapter listAdapter = lv_voucher.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeiht = 0;
        // Each row is built with getView and measured with measure(0, 0), which is an unspecified
        // spec, so its height is the row's natural height.
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {//listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, lv_voucher);//计算子项View的宽高
            listItem.measure(0, 0);
            totalHeiht += listItem.getMeasuredHeight();//统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = lv_voucher.getLayoutParams();
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeiht + lv_voucher.getDividerHeight() * (listAdapter.getCount() - 1);
        lv_voucher.setLayoutParams(params);
    }

	@Override
	public void onClick(View v) {
		// Routes the two payment buttons; the other ids registered with this listener are ignored.
		switch (v.getId()) {
		case R.id.tv_alipay:
			//开始支付宝支付
			startAliPay();
			break;
		case R.id.tv_wechatpay:
			//开始微信支付呼起支付页面
			startWechatPay();
			break;
	
		default:
			break;
		}
	}
	
	private void JumpToWxPayAct() {
		Intent it = new Intent(this, WXPayEntryActivity.class);
		startActivity(it);
	}
	
	/**
	 * finish removes this screen, so pressing back from the success page does not return to the
	 * payment page.
	 */
	private void JumpToSuccessAct() {
		Intent it = new Intent(this, PaySuccessActivity.class);
		it.putExtra(ORDER_ID, orderId);
		it.putExtra("report_data", reportInfo);
		startActivity(it);
		finish();
	}
	
	/**
	 * 开始支付宝支付
	 */
	private void startAliPay() {
		
		// payAmount must already be set by getEffectiveTime or initData; otherwise the request
		// sends the float default of 0.
		CarHttpDialog.showDialog(this, "正在请求网络...", false);
		Map<String, Object> map = new HashMap<>();
		map.put("orderId", orderId);
		map.put("phone", ClientApp.getUserPhone(this));
		// The product name and detail are encoded with CodecUtil, as sendAliResult does with the
		// pay result.
		map.put("pName", CodecUtil.encode("购车订金"));
		map.put("payAmount", payAmount);
		map.put("priceUnits", "Y");
		map.put("payment", 1);//1:支付宝 2:微信
		map.put("type", "10");
		map.put("pDetail", CodecUtil.encode("支付购车订金"));
		map.put("authToken", ClientApp.getUserAuthToken(this));
		map.put("clientIp", DeviceUtils.getDeviceIp(this));
		map.put("signType", "RSA");//签名类型
		map.put("remarkType", 1);
		
		XUtil.Get("aliPay/app/sign.json", map, new MyCallBack<String>() {

			@Override
			public void onSuccess(String result) {
				Log.e("aliPay", "返回的数据====" + result);
				
				AlipaySignVo data = XUtil.parseJson(result, AlipaySignVo.class);
				Log.e(TAG, "aliPay data:"+ data);
				if(103 == data.getStatus()){
					ClientApp.toLogin(LockPriceActivity.this, data.getStatus());
				}else if(data != null && 200 != data.getStatus()){
					// The server text "data repeat" is shown as a message that the request was
					// already sent, and other texts are shown as they are.
					if(data.getStatusText().equals("data repeat")){
						showToast("该支付请求已发送！");
					}else{
						showToast(data.getStatusText());
					}
				}else{
					if(data.getData() != null && data.getData().getSignStr() != null){
						//获取商户订单号，用于查询支付成功与否
						outTradeNo = data.getData().getOutTradeNo();
						
						//开始支付宝支付
						aliPay(data.getData().getSignStr());
						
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
	 * 发起 AliPay
	 * @param payInfo			服务端签名后的支付信息
	 */
	private void aliPay(final String payInfo) {
		// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread, and the
		// result returns to the main thread through mHandler.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(LockPriceActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);
				
				String version = alipay.getVersion();
				Log.e(TAG, "version:"+ version+",result:"+result);
				
				// The raw result string travels in msg.obj, and handleMessage casts it back to
				// String.
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	
	/**
	 * 开始微信支付
	 */
	private void startWechatPay() {
		
		// 发起支付之前检查微信是否安装及是否支持支付sdk功能
		boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
		//微信不存在不加载
		if(DeviceUtils.checkApkExist(this, "com.tencent.mm")){
			//判断支付功能
			if(isPaySupported){
				//加载微信订单信息
				getWechatOrderInfo();
				
			}else{
				showToast("当前微信版本不支持支付！");
			}
		}else{
			showToast("请先安装微信！");
		}
		
		
	}
	
	private void getWechatOrderInfo() {
		// Uses the same order fields as startAliPay, but with payment 2, an MD5 sign type and a
		// merchant id.
		CarHttpDialog.showDialog(this, "正在请求网络...", false);
		Map<String, Object> map = new HashMap<>();
		map.put("orderId", orderId);
		map.put("phone", ClientApp.getUserPhone(this));
		map.put("pName", CodecUtil.encode("购车订金"));
		map.put("payAmount", payAmount);
		map.put("priceUnits", "Y");
		map.put("payment", 2);//1:支付宝 2:微信
		map.put("type", "10");
		map.put("pDetail", CodecUtil.encode("支付购车订金"));
		map.put("authToken", ClientApp.getUserAuthToken(this));
		map.put("clientIp", DeviceUtils.getDeviceIp(this));
		map.put("signType", "MD5");//签名类型
		map.put("mchId", "YOUR_WECHAT_MCH_ID");
		map.put("remarkType", 1);
		
		XUtil.Get("wxPay/app/preOrder.json", map, new MyCallBack<String>() {

			@Override
			public void onSuccess(String result) {
				Log.e("wxpay", "返回的数据====" + result);
				// Counts each response that arrives, whatever its status.
				index ++;
				WechatVo data = XUtil.parseJson(result, WechatVo.class);
				Log.e(TAG, "wxpay data:"+ data);
				if(103 == data.getStatus()){
					ClientApp.toLogin(LockPriceActivity.this, data.getStatus());
				}else if(data != null && 200 != data.getStatus()){
					if(data.getStatusText().equals("data repeat")){
						showToast("该支付请求已发送！");
					}else{
						showToast(data.getStatusText());
					}
					
					
				}else{
					if(data.getData() != null && data.getData().getParamStr() != null){
						WechatParam param = data.getData().getParamStr();
						
						// 封装微信支付参数
						PayReq req = new PayReq();

						// Every PayReq field except packageValue is copied from the server's
						// signed parameters, so the signature matches the values the server
						// signed.
						req.appId = param.getAppid();
						req.partnerId = param.getPartnerid();
						req.prepayId = param.getPrepayid();
						// packageValue is fixed to "Sign=WXPay", as the WeChat SDK expects for app
						// payments.
						req.packageValue = "Sign=WXPay";
						req.nonceStr = param.getNoncestr();
						req.timeStamp = param.getTimestamp();
						
						req.sign = param.getSign();
						// 调用IWXAPI的sendReq(req)接口启动微信的sdk支付 并将造好的参数信息传递进去
						api.sendReq(req);
						
						//缓存当前支付订单号
						saveWechatPreference(data.getData().getOutTradeNo());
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
	
	private void saveWechatPreference(final String outTradeNo) {
		// Writes on a separate thread: the order id under ORDER_ID, the trade number under
		// "trade_no", and reportInfo as an object under "report_data".
		new Thread(){
			@Override
			public void run() {
				SharedPreferenceUtil.put(LockPriceActivity.this, ORDER_ID, orderId);
				SharedPreferenceUtil.put(LockPriceActivity.this, "trade_no", outTradeNo);
				Log.e(TAG, "reportInfo:"+ String.valueOf(reportInfo));
				SharedPreferenceUtil.putObject(LockPriceActivity.this, "report_data", reportInfo);
			}
		}.start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static field stops it from keeping a destroyed activity reachable.
		instance = null;
	}
	
	
	
}
