/*
 * Holds shared constants: flag codes 100 to 105 that select a CommonPopupWindow variant
 * (ShareActivity uses POP_SHARE_FLAG), a loading text, two payment keys and a changeable server
 * base URL.
 */
package com.privinor.baseframe.app;

public class BaseConstants {	
	// 弹框PopWindow
	public static final int DOWN_PAYMENT_FLAG = 100;//首付款
	public static final int LOAN_PERIOD_FLAG = 101;//贷款期限
	public static final int CAR_VOUCHERS_FLAG = 102;//代金券
	public static final int PAY_WAY_FLAG = 103;//每期付款
	public static final int POP_SHARE_FLAG = 104;//分享
	public static final int POP_GUIDE_INQUIRY = 105;//引导询价

	public static final String SHOW_HTTP_DIALOG_TEXT = "正在请求数据...";

	public static final String PAID_FULL = "paid_in_full";//一次性付清 
	public static final String LOAN_TOTAL = "loan_total";//贷款总额

	/**
	 * Not final: setServerUrl replaces it for the whole process and for every later getServerUrl
	 * call.
	 */
	public static String URL = "http://10.9.210.243/";//内网
	public static String getServerUrl(){
		return URL;
	}
	public static void setServerUrl(String URL){
		BaseConstants.URL = URL;
	}

}
