/*
 * Supplies an activity in the wxapi package that takes all of its callback handling from the Umeng
 * WXCallbackActivity.
 */
package com.privinor.client.wxapi;

import android.widget.Button;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Declares no methods, so every lifecycle and callback step runs as WXCallbackActivity defines it.
 */
public class WXEntryActivity extends WXCallbackActivity {

	private static final String TAG = WXEntryActivity.class.getSimpleName();

	private IWXAPI api;
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	private Button gotoBtn, regBtn, launchBtn, checkBtn;
	private Button payBtn, favButton;

}
