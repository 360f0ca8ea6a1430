/*
 * Wraps xUtils HTTP calls for the app and turns JSON replies into objects. Get and Post add the
 * common plat and appVer parameters, prefix the base URL, log the full request and hand off to
 * x.http(). UpLoadFile and DownLoadFile use the URL as given and add no common parameters. When no
 * network is found, each request method skips the call, reports onCancelled to the callback at
 * once and returns null, and UpLoadFile and DownLoadFile also show a toast. When the full parse
 * fails, parseJson falls back to filling only status and statusText through reflection.
 */
package com.privinor.baseframe.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.privinor.baseframe.app.BaseApplication;
import com.privinor.baseframe.app.BaseConstants;
import com.privinor.baseframe.util.DeviceUtils;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.baseframe.util.NetWorkUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XUtil {
    private static final String TAG = XUtil.class.getSimpleName();

    /**
     * Get方式请求Api
     *
     * @param url
     * @param params
     * @param callback
     */
    public static <T> Callback.Cancelable Get(String url, Map<String, Object> params, Callback.CommonCallback<T> callback) {

        //公共参数
        if (params == null) {
            params = new HashMap<>();
        }
        // Writes into the caller's map when one is passed, so the caller sees plat and appVer
        // after the call, and any values of its own under these keys are replaced.
        params.put("plat", 1);
        params.put("appVer", DeviceUtils.getCurrentVersion(BaseApplication.getInstance()));
        Callback.Cancelable getCancelable = null;
        boolean networkAvailable = NetWorkUtil.isNetWorkAvailable(BaseApplication.getInstance());
        if (networkAvailable) {
            // The url argument is a path appended to BaseConstants.URL, so callers pass it without
            // the host.
            RequestParams entity = new RequestParams(BaseConstants.URL + url);
            if (params != null) {
                for (Map.Entry<String, Object> stringObjectEntry : params.entrySet()) {
                    entity.addParameter(stringObjectEntry.getKey(), stringObjectEntry.getValue());
                }
            }
            LogUtils.logParams(BaseConstants.URL + url, entity);
            // The returned handle lets the caller cancel the request; the callback runs later,
            // asynchronously.
            getCancelable = x.http().get(entity, callback);
        } else {
            if (callback != null) {
                // Runs onCancelled on the calling thread before the method returns null, so a
                // callback such as MyCallBack dismisses the loading dialog right away.
                callback.onCancelled(new Callback.CancelledException("请检查网络状态"));
            }
        }
        // Null when offline, so callers must check it before calling cancel().
        return getCancelable;
    }

    /**
     * Post方式请求Api
     *
     * @param url
     * @param params
     * @param callback
     * @return
     */
    public static <T> Callback.Cancelable Post(String url, Map<String, Object> params, Callback.CommonCallback<T> callback) {
        //公共参数
        if (params == null) {
            params = new HashMap<>();
        }
        // Same common parameters as Get, also written into the caller's map.
        params.put("plat", 1);
        params.put("appVer", DeviceUtils.getCurrentVersion(BaseApplication.getInstance()));
        Callback.Cancelable postCancelable = null;
        boolean networkAvailable = NetWorkUtil.isNetWorkAvailable(BaseApplication.getInstance());
        if (networkAvailable) {
            RequestParams entity = new RequestParams(BaseConstants.URL + url);
            if (params != null) {
                for (Map.Entry<String, Object> stringObjectEntry : params.entrySet()) {
                    entity.addParameter(stringObjectEntry.getKey(), stringObjectEntry.getValue());
                }
            }
            LogUtils.logParams(BaseConstants.URL + url, entity);
            postCancelable = x.http().post(entity, callback);
        } else {
            if (callback != null) {
                callback.onCancelled(new Callback.CancelledException("请检查网络状态"));
            }
        }
        return postCancelable;
    }

    /**
     * Post方式请求UpLoadFile
     *
     * @param url      地址
     * @param params   参数
     * @param callback 回调
     */
    public static <T> Callback.Cancelable UpLoadFile(String url, Map<String, Object> params, Callback.CommonCallback<T> callback) {
        Callback.Cancelable cancelable = null;
        if (NetWorkUtil.isNetWorkAvailable(BaseApplication.getInstance())) {//如果有网络,就进入网络请求
            RequestParams entity = new RequestParams(url);
            if (params != null) {
                for (Map.Entry<String, Object> stringObjectEntry : params.entrySet()) {
                    entity.addParameter(stringObjectEntry.getKey(), stringObjectEntry.getValue());
                }
            }
            // Sends the parameters as a multipart form, which file values need.
            entity.setMultipart(true);
            cancelable = x.http().post(entity, callback);
        } else {
            Toast.makeText(BaseApplication.getInstance(), "请检查网络状态", Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onCancelled(new Callback.CancelledException("请检查网络状态"));
            }
        }
        return cancelable;
    }

    /**
     * DownLoadFile
     *
     * @param url      地址
     * @param filepath 文件路径
     * @param callback 回调
     */
    public static <T> Callback.Cancelable DownLoadFile(String url, String filepath, Callback.CommonCallback<T> callback) {
        Callback.Cancelable cancelable = null;
        if (NetWorkUtil.isNetWorkAvailable(BaseApplication.getInstance())) {//如果有网络,就进入网络请求
            RequestParams entity = new RequestParams(url);
            // Auto-resume lets xUtils continue a partly downloaded file at filepath instead of
            // starting over.
            entity.setAutoResume(true);
            entity.setSaveFilePath(filepath);
            cancelable = x.http().get(entity, callback);
        } else {
            Toast.makeText(BaseApplication.getInstance(), "请检查网络状态", Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onCancelled(new Callback.CancelledException("请检查网络状态"));
            }
        }
        return cancelable;
    }

    /**
     * Parses strJson into clz with fastjson. If that throws, it reparses with org.json and returns
     * a fresh clz instance holding only status and statusText. If the text is not JSON at all, it
     * returns null. For example, {"status":1,"statusText":"ok",...} yields an object with status 1
     * and statusText "ok" when the full parse fails.
     */
    public static <T> T parseJson(String strJson, Class<T> clz) {
        T vo = null;
        try {
            vo = JSON.parseObject(strJson, clz);
        } catch (Exception e) {
            Log.e(TAG, "1 Exception:" + e);
            JSONObject root = null;
            try {
                root = new JSONObject(strJson);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            if (root != null) {
                // optInt gives 0 and optString an empty string when a key is missing, so both
                // setters are still called whenever they exist.
                int status = root.optInt("status");
                String statusText = root.optString("statusText");
                vo = invoke(status, statusText, clz);
            }
        }
        return vo;
    }

    /**
     * Builds clz through its no-argument constructor, then calls setStatus(int) and
     * setStatusText(String) on it. getMethod finds only public methods, including inherited ones.
     * If construction fails it returns null, and if either setter is missing it returns the bare
     * instance.
     */
    private static <T> T invoke(int status, String statusText, final Class<T> clz) {
        T object = null;
        try {
            object = clz.newInstance();
        } catch (InstantiationException e) {
            Log.e(TAG, "2 InstantiationException:" + e);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e(TAG, "3 IllegalAccessException:" + e);
            e.printStackTrace();
        }
        Method setStatus = null;
        Method setStatusText = null;
        try {
            setStatus = clz.getMethod("setStatus", int.class);
            setStatusText = clz.getMethod("setStatusText", String.class);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "e:" + e);
            e.printStackTrace();
        }
        if (setStatus == null || setStatusText == null || object == null) {
            return object;
        }
        // Exceptions thrown inside the setters are logged, and the partly filled object is still
        // returned.
        setStatus.setAccessible(true);
        setStatusText.setAccessible(true);
        try {
            setStatus.invoke(object, status);
            setStatusText.invoke(object, statusText);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "4 IllegalAccessException:" + e);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e(TAG, "5 InvocationTargetException:" + e);
            e.printStackTrace();
        }

        return object;
    }

    /**
     * ssl
     *
     * @param context
     * @return
     */
    private static SSLContext getSSLContext(Context context) {
        SSLContext sslContext = null;
        try {
            // default trust managers: only trusted certificates are accepted
            sslContext.init(null, null, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
