package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's PayTask, not the real SDK: billing is not rebuilt, so pay() answers
 * unpaid (6001, cancelled by the user) in Alipay's "key={value};" result format.
 */
public class PayTask {

    /**
     * For tests only: a resultStatus to answer instead of 6001. "9000" answers paid, with the
     * order string and success="true" as the result.
     */
    public static String testResultStatus;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        String status = testResultStatus;
        if ("9000".equals(status)) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        if (status != null) {
            return "resultStatus={" + status + "};memo={};result={}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    public String getVersion() {
        return "stand-in";
    }
}
