package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's PayTask, not the real SDK: billing is not rebuilt, so pay() answers
 * unpaid (6001, cancelled by the user) in Alipay's "key={value};" result format.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    public String getVersion() {
        return "stand-in";
    }
}
