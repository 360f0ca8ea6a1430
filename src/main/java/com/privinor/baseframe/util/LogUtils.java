/*
 * Writes log lines through android.util.Log under one app tag, and each method prints only when
 * logging is switched on. It also builds a readable URL-with-parameters line for xUtils requests.
 * A null message is replaced by a placeholder line naming the tag.
 */
package com.privinor.baseframe.util;

import android.util.Log;

import com.privinor.baseframe.app.BaseApplication;

import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

public class LogUtils {
    /**
     * Copied once when LogUtils is first loaded, so later changes to BaseApplication.sLogSwitch or
     * sLogTag are not seen here.
     */
    public static final boolean DEBUG = BaseApplication.sLogSwitch;
    public static final String TAG = BaseApplication.sLogTag;

    public static void i(Object message) {
        // Unlike the other methods, i reads sLogSwitch on each call rather than the DEBUG copy.
        if (BaseApplication.sLogSwitch) {
            if (message == null) {
                // The placeholder is non-null, so the recursive call logs it and stops after one
                // level.
                i("标签" + TAG + "的打印内容为空！");
                return;
            }
            Log.i(TAG, message.toString());
        }
    }

    public static void d(Object message) {
        if (DEBUG) {
            if (message == null) {
                d("标签" + TAG + "的打印内容为空！");
                return;
            }
            Log.d(TAG, message.toString());
        }
    }

    public static void e(Object message) {
        if (DEBUG) {
            if (message == null) {
                e("标签" + TAG + "的打印内容为空！");
                return;
            }
            Log.e(TAG, message.toString());
        }
    }

    public static void e(Object message, String tag) {
        if (DEBUG) {
            if (message == null) {
                // The placeholder names the given tag in its text but is logged under the default
                // TAG.
                e("标签" + tag + "的打印内容为空！");
                return;
            }
            Log.e(tag, message.toString());
        }
    }

    public static void v(Object message) {
        if (DEBUG) {
            if (message == null) {
                v("标签" + TAG + "的打印内容为空！");
                return;
            }
            Log.v(TAG, message.toString());
        }
    }

    public static void w(Object message) {
        if (DEBUG) {
            if (message == null) {
                w("标签" + TAG + "的打印内容为空！");
                return;
            }
            Log.w(TAG, message.toString());
        }
    }

    public static void e(Object message, Throwable t) {
        if (DEBUG) {
            if (message == null) {
                // The throwable is dropped when message is null.
                e("标签" + TAG + "的打印内容为空！");
                return;
            }
            Log.e(TAG, message.toString(), t);
        }
    }

    /**
     * Lists body parameters first, then query parameters, as key=value pairs each followed by '&'.
     */
    public static void logParams(String url, RequestParams params) {
        StringBuilder sb = new StringBuilder(url);//在这个 Uri 的结尾追加查询参数
        List<KeyValue> bodyParams = params.getBodyParams();
        List<KeyValue> listParams = params.getQueryStringParams();
        sb.append("?");
        if (bodyParams != null) {
            for (KeyValue p : bodyParams) {
                sb.append(p.key)
                        .append("=")
                        .append(p.value).append("&");
            }
        }
        if (listParams != null) {
            for (KeyValue p : listParams) {
                sb.append(p.key)
                        .append("=")
                        .append(p.value).append("&");
            }
        }
        // Drops the trailing '&', or the lone '?' when there are no parameters: url "a" with k=1
        // gives "a?k=1&" and then "a?k=1".
        sb.deleteCharAt(sb.length() - 1);
        // The string is built even when logging is off; only the output is skipped.
        e("请求  " + sb.toString());
    }
}
