/*
 * A base xUtils request callback that logs each outcome and dismisses the shared loading dialog
 * from every path. Dismissal does nothing once the dialog field is null, so calling it from more
 * than one of these methods is harmless.
 */
package com.privinor.baseframe.http;

import com.privinor.baseframe.util.LogUtils;

import org.xutils.common.Callback;

public class MyCallBack<ResultType> implements Callback.CommonCallback<ResultType> {
    @Override
    public void onSuccess(ResultType result) {
        LogUtils.e("onSuccess");
        CarHttpDialog.dismissDialog();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtils.e("onError" + ex);
        CarHttpDialog.dismissDialog();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        LogUtils.e("onCancelled");
        CarHttpDialog.dismissDialog();
    }

    @Override
    public void onFinished() {
        LogUtils.e("onFinished");
        CarHttpDialog.dismissDialog();
    }
}
