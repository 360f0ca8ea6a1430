/*
 * Drives an in-app update from prompt to install. showDialog fills the layout from a VersionData
 * and wires two buttons; the install button calls downLoad, which either installs a file already
 * present and large enough or enqueues a DownloadManager request and registers DownloadReceiver.
 * Each completion broadcast makes queryDownloadStatus look up the id stored in prefs, installing
 * from pathStr on success or storing -1 on failure. downLoad must run before any query, since it
 * sets pathStr, downloadManager and the stored id that the later steps read.
 */
package com.privinor.client.update;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import com.privinor.baseframe.util.DeviceUtils;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.activity.WebViewActivity;
import com.privinor.client.entity.VersionData;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Date;

/**
 * Update dialog: shows release notes, downloads the APK through DownloadManager into the public
 * Download directory, and installs it only if its signature matches the running app. Download state
 * lives under DOWNLOAD_ID in the default SharedPreferences: the enqueued id, or -1 after a
 * failure.
 */
public class VersionUpdate extends Dialog {
    private static final String TAG = VersionUpdate.class.getSimpleName();

    private final Context context;
    private final SharedPreferences prefs;
    private final String appName;

    /**
     * Null until downLoad enqueues a request; getDownloadReceiver returns this same instance.
     */
    private DownloadReceiver downloadReceiver;
    private DownloadManager downloadManager;
    /**
     * Absolute path of the target APK, set in downLoad and read by queryDownloadStatus when the
     * download succeeds.
     */
    private String pathStr;
    private long id;
    /**
     * Set only by setDisagreementTextClick; read by the link span and by downLoad's fallback when
     * the download provider is disabled.
     */
    private String webUrl;

    private static final String DOWNLOAD_RESULT = "download_result";
    private static final String DOWNLOAD_ID = "download_id";

    /**
     * The default SharedPreferences are fetched once here, so every read and write of DOWNLOAD_ID
     * goes through the same store.
     */
    public VersionUpdate(Context context, String appName) {
        super(context, R.style.color_dialog);
        this.context = context;
        this.appName = appName;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A first back press returns false without reaching super.onKeyDown, so the dialog's default
     * back handling does not start from it; repeats and other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "keyCode:" + keyCode);
        // 拦截返回键，不交给父类处理
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Must run on a thread that may show a Dialog, because it inflates a layout and calls show();
     * result is captured by both click listeners.
     */
    public void showDialog(VersionData result) {
        LogUtils.e(TAG, "====1result:" + result);
        setCanceledOnTouchOutside(false);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
        TextView tv_content2 = (TextView) layout.findViewById(R.id.tv_content2);
        TextView tv_content3 = (TextView) layout.findViewById(R.id.tv_content3);

        LogUtils.e(TAG, "====2result:" + result.getContent() + ",size:"
                + (result.getContent() == null ? 0 : result.getContent().size()));
        // The title is replaced only when a version string is present; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(result.getAppVer())) {
            tv_title.setText("车送购车" + "最新版本V" + result.getAppVer() + "已经发布");
        }

        // Up to three release-note entries are shown, one per TextView; the second and third views
        // are made visible only when their entry exists and is non-empty, and any entries past the
        // third are ignored.
        if (result.getContent() != null && result.getContent().size() > 0) {
            if (!TextUtils.isEmpty(result.getContent().get(0))) {
                tv_content.setText(result.getContent().get(0));
            }
            if (result.getContent().size() > 1 && !TextUtils.isEmpty(result.getContent().get(1))) {
                tv_content2.setVisibility(View.VISIBLE);
                tv_content2.setText(result.getContent().get(1));
            }
            if (result.getContent().size() > 2 && !TextUtils.isEmpty(result.getContent().get(2))) {
                tv_content3.setVisibility(View.VISIBLE);
                tv_content3.setText(result.getContent().get(2));
            }
        }

        LogUtils.e(TAG, "====3result:" + result);

        TextView btn_install = (TextView) layout.findViewById(R.id.btn_install);
        TextView btn_quit = (TextView) layout.findViewById(R.id.btn_quit);
        LogUtils.e(TAG, "====4result:" + result);
        //确定
        btn_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name is the current time in milliseconds plus ".apk", for example
                // 12345.apk, so each click targets a new name.
                String url = result.getAppUrl();
                String apkName = new Date().getTime() + ".apk";
                downLoad(url, apkName);
                dismiss();
            }
        });
        //取消
        btn_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When getIsForce() returns 0 the whole process is killed, so the dismiss below
                // runs only for other values.
                if (result.getIsForce() == 0) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                dismiss();
            }
        });
        LogUtils.e(TAG, "====5result:" + result);

        // The content view is set after show(); any exception from either call is logged and the
        // method still returns normally.
        try {
            show();
            getWindow().setContentView(layout);
        } catch (Exception e) {
            LogUtils.e(TAG, "====e:" + e);
            e.printStackTrace();
        }

        LogUtils.e(TAG, "====6result:" + result);
    }

    /**
     * Renders the text as HTML whose only anchor has href 'disagreement', then swaps each URLSpan
     * for a TextViewURLSpan over the same range. Clicks then go to TextViewURLSpan.onClick instead
     * of the default URL handling, which opens webUrl in WebViewActivity.
     */
    private void setDisagreementTextClick(TextView tv_content, VersionData result) {
        webUrl = result.getAppUrlPage();
        String before = result.getAppName() +
                "新版本V" + result.getAppVer() + "已经更新，" +
                "请点击下载安装在线升级。如果升级失败，请到";

        String s = "<a style=\"text-decoration:none;\" href='disagreement'>" +
                result.getAppUrlPage() + " </a>";

        tv_content.setText(Html.fromHtml(before + s + "下载最新版本"));
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv_content.getText();
        int ends = text.length();
        // The cast holds because setMovementMethod with LinkMovementMethod makes the TextView keep
        // its text as a Spannable.
        Spannable spannable = (Spannable) tv_content.getText();
        URLSpan[] urlspan = spannable.getSpans(0, ends, URLSpan.class);
        SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(text);
        // Clearing the copied spans before adding the new ones keeps the original URLSpan from
        // also handling the click.
        stylesBuilder.clearSpans();// should clear old spans
        for (URLSpan url : urlspan) {
            TextViewURLSpan myURLSpan = new TextViewURLSpan(url.getURL());
            stylesBuilder.setSpan(myURLSpan, spannable.getSpanStart(url),
                    spannable.getSpanEnd(url),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_content.setText(stylesBuilder);
    }

    /**
     * Draws the link in the blue_title_bg color without an underline and reacts only to the
     * 'disagreement' marker.
     */
    private class TextViewURLSpan extends ClickableSpan {
        private String clickString;

        public TextViewURLSpan(String clickString) {
            this.clickString = clickString;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.blue_title_bg));
            ds.setUnderlineText(false);    //去掉下划线
        }

        @Override
        public void onClick(View widget) {
            if (clickString.equals("disagreement")) {    //根据传过来的url进行区分点击的哪里
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(WebViewActivity.FROM, "下载页面");
                intent.putExtra(WebViewActivity.URL, webUrl);
                context.startActivity(intent);
            }
        }
    }

    public BroadcastReceiver getDownloadReceiver() {
        return downloadReceiver;
    }

    /**
     * Does nothing when storage is not mounted, because getPathExist then returns null. When a
     * file already sits at the target path, a stored id of -1 (a prior failure) clears the whole
     * default prefs store before a fresh download, while a file larger than 8388608 bytes (8 ×
     * 1024 × 1024) is installed at once.
     */
    private void downLoad(String url, String apkName) {
        File path = getPathExist(apkName);
        if (path != null) {
            pathStr = path.getAbsolutePath();
            Log.e(TAG, "length:" + path.length() + ",down id:" + prefs.getLong(DOWNLOAD_ID, 0));
            if (path.exists()) {
                if (prefs.getLong(DOWNLOAD_ID, 0) == -1) {
                    // clear() removes every key in the default SharedPreferences, not only
                    // DOWNLOAD_ID.
                    prefs.edit().clear().commit();
                } else if (path.length() > 8388608) { // 8M
                    installApk(path.getAbsolutePath());
                    return;
                }
            }
            // The system download provider is checked first; if the user disabled it,
            // DownloadManager cannot run, so the code falls back to opening webUrl in
            // WebViewActivity.
            int state = context.getPackageManager().getApplicationEnabledSetting(
                    "com.android.providers.downloads");
            Log.e(TAG, "state:" + state);
            if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                showToast("正在下载...");
                // The URL is re-encoded by encodeGB before parsing, while the MIME type below is
                // derived from the raw url.
                Uri resource = Uri.parse(encodeGB(url));
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(resource);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                        | DownloadManager.Request.NETWORK_WIFI);
                request.setAllowedOverRoaming(false);// 设置是否允许在漫游状态下下载

                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                String mineString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
                        .getFileExtensionFromUrl(url));
                request.setMimeType(mineString);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);// 设置状态栏可见
                request.setVisibleInDownloadsUi(true);

                // The destination must stay the Download directory with the same name
                // getPathExist builds, so pathStr points at the downloaded file.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        getAppName(apkName));
                request.setTitle(appName);
                id = downloadManager.enqueue(request);// return id
                // commit() writes synchronously, so the id is stored before the receiver that
                // reads it is registered.
                prefs.edit().putLong(DOWNLOAD_ID, id).commit();// put as a key-value pair
                // 注册广播接收者
                downloadReceiver = new DownloadReceiver();
                // The filter matches every DownloadManager completion, not only this id;
                // queryDownloadStatus relies on the stored id to pick the right row.
                IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                this.context.registerReceiver(downloadReceiver, filter);
                Log.e(TAG, "downloadManager id:" + id);
            } else {
                showToast("用户禁止使用此状态或此状态不可用");
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(WebViewActivity.FROM, "下载页面");
                intent.putExtra(WebViewActivity.URL, webUrl);
                context.startActivity(intent);
            }
        }
    }

    public String encodeGB(String string) {
        //转换中文编码
        String split[] = string.split("/");
        for (int i = 1; i < split.length; i++) {
            try {
                // split[1] is empty and split[2] is the host with its port: both stay as given
                if (i > 2) {
                    split[i] = URLEncoder.encode(split[i], "GB2312");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // split[0] serves as the accumulator, so the scheme segment is never encoded.
            split[0] = split[0] + "/" + split[i];
        }
        // Only spaces reach this as "+", since URLEncoder turns a literal "+" into "%2B".
        split[0] = split[0].replaceAll("\\+", "%20");//处理空格
        return split[0];
    }

    /**
     * 弹出提示
     */
    private void showToast(String tip) {
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * 安装apk
     */
    private void installApk(String fileName) {
        // Refuses to install unless the APK carries the same signatures as the running app; after
        // handing the intent to the installer, the process is killed.
        if (TextUtils.isEmpty(fileName)) {
            showToast("下载错误！");
        } else {
            Log.e(TAG, "installApk:" + fileName);
            File file = new File(fileName);
            Log.e(TAG, "length:" + file.length());
            if (!hasSameSignature(file)) {
                showToast("下载错误！");
                return;
            }
            Intent it = new Intent();

            Log.e(TAG, "SDK:" + DeviceUtils.getDeviceSDK());
            if(DeviceUtils.getDeviceSDK()>=Build.VERSION_CODES.N){
                // 给目标应用一个临时授权
                it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // getUriForFile throws IllegalArgumentException unless this authority matches a
                // FileProvider declared for the app that covers the file's directory.
                final String AUTHORITIES = "com.privinor.client.fileprovider";
                Uri uri = FileProvider.getUriForFile(context, AUTHORITIES, file); //通过FileProvider创建一个content类型的Uri，进行封装
                it.setDataAndType(uri, "application/vnd.android.package-archive");
            }else {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.setAction(Intent.ACTION_VIEW);
                String type = "application/vnd.android.package-archive";
                it.setDataAndType(Uri.fromFile(file), type);
            }
            context.startActivity(it);
            // Killing the process right after startActivity leaves the installer running on its
            // own.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 判断apk的签名是否与当前应用一致
     */
    private boolean hasSameSignature(File file) {
        // Returns false when the archive cannot be parsed, has no signatures, or the app's own
        // package is not found. Arrays.equals compares the arrays element by element, so the
        // signatures must match in count and order.
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取apk在sd卡上的文件路径
     */
    private File getPathExist(String apkName) {
        // Returns null, after a toast, when external storage is not mounted; the path is built in
        // the public Download directory with the same name downLoad passes to
        // setDestinationInExternalPublicDir.
        File path = null;
        if (isSdCard()) {
            path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + File.separator + getAppName(apkName));
        } else {
            showToast("请先安装Sd卡");
        }
        return path;
    }

    /**
     * 得到名字
     */
    private String getAppName(String path) {
        // Keeps the text after the last "/", for example "dir/12345.apk" gives "12345.apk"; with
        // no slash lastIndexOf is -1, start becomes 0 and the whole string is returned.
        int start = path.lastIndexOf("/") + 1;
        String name = path.substring(start, path.length());
        Log.e(TAG, "appname:" + name);
        return name;
    }

    /**
     * 判断是否有sd
     */
    private boolean isSdCard() {
        // Only MEDIA_MOUNTED counts; read-only or absent storage returns false.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {// 是否插入sd卡
            return true;
        } else {
            return false;
        }
    }

    /**
     * 查询下载状态
     */
    private void queryDownloadStatus() {
        // Queries the stored id, not the id in the broadcast; a missing key queries id 0.
        // downloadManager must already be set by downLoad, and an empty cursor does nothing.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(prefs.getLong(DOWNLOAD_ID, 0));
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            Log.e(TAG, "\u4E0B\u8F7Dstatus:" + status);
            switch (status) {
                // Paused, pending and running downloads are left alone, and the next completion
                // broadcast queries again.
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    break;
                // installApk kills the process once the installer starts, so the toast after it
                // may never appear; a signature mismatch shows an error toast instead.
                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.e(TAG, "下载完成");
                    installApk(pathStr);
                    showToast("下载完成");
                    break;
                // The failed entry is removed from DownloadManager and the id is set to -1, which
                // makes the next downLoad clear prefs before downloading again.
                case DownloadManager.STATUS_FAILED:
                    Log.e(TAG, "下载失败");
                    downloadManager.remove(prefs.getLong(DOWNLOAD_ID, 0L));
                    prefs.edit().putLong(DOWNLOAD_ID, -1L).commit();// put as a key-value pair
                    showToast("下载失败");
                    break;
            }
        }
    }

    /**
     * 接收下载事件
     */
    private class DownloadReceiver extends BroadcastReceiver {
        /**
         * Runs for any completed download; the extra id is only logged, and queryDownloadStatus
         * decides what to do from the stored id.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            Log.e(TAG, "onReceive:" + downloadId);
            queryDownloadStatus();
        }
    }
}
