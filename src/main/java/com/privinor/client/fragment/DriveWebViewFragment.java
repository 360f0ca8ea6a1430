/*
 * Shows a promotional web page and captures share details from it. lazyLoad shows a progress
 * dialog, then configures and loads the page. When loading finishes, injected script reads six
 * elements by id and passes their text to a Java object the page sees as hot_obj. That object
 * stores a ShareInfo, which getShareInfo returns. Link taps open through ClientApp.toWebView
 * instead of inside this view, downloads go to an external app, and onDestroyView destroys the
 * WebView before unbinding.
 */
package com.privinor.client.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privinor.baseframe.fragment.BaseFragment;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.ShareInfo;

public class DriveWebViewFragment extends BaseFragment {
    @Bind(R.id.webView)
    WebView adWebview;
    @Bind(R.id.webView_ll)
    LinearLayout webViewLl;
    /**
     * Null until the page script calls getContent, so getShareInfo returns null before the page
     * has finished and reported back.
     */
    private ShareInfo data;
    private String shareUrl;            //分享的链接地址

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webview, null);
        return view;
    }

    @Override
    protected void bindView(View contentView) {
        ButterKnife.bind(this, contentView);
        if (getUserVisibleHint()) {//如果当前fragment可见
            setUserVisibleHint(true);
        }
    }

    @Override
    protected void lazyLoad() {
        if (mActivity != null) {
            // This dialog is dismissed in onPageFinished or onReceivedError.
            CarHttpDialog.showDialog(mActivity);
        }
        setWebviewData();
    }

    private void setWebviewData() {
        // adWebview is null after onDestroyView, so a late lazyLoad configures and loads nothing.
        if (adWebview != null) {
            adWebview.getSettings().setJavaScriptEnabled(true);
            // The page can call only the JavascriptInterface-annotated methods of this object,
            // under the name hot_obj used by the injected script.
            adWebview.addJavascriptInterface(new InJavaScriptHotObj(), "hot_obj");
            adWebview.getSettings().setSupportZoom(true);
            //设置显示缩放按钮
            adWebview.getSettings().setBuiltInZoomControls(true);
            // A wide viewport with overview mode scales the page so its full width fits the
            // screen.
            adWebview.getSettings().setUseWideViewPort(true);
            adWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            adWebview.getSettings().setLoadWithOverviewMode(true);
            adWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            adWebview.getSettings().setDomStorageEnabled(true);
            shareUrl = "https://www.drive-promo.example/hothtml/hot.html";
            adWebview.loadUrl(shareUrl);
            LogUtils.e("加载的特价的url====" + shareUrl);
            //页面跳转、加载完成和加载失败的监听
            WebViewClient wvc = new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.e("shouldOverrideUrlLoading :" + url);
                    // Returning true keeps this WebView on its page; every link tap opens in a
                    // separate screen.
                    ClientApp.toWebView(mActivity, "", url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    LogUtils.e("onPageFinished ");
                    //拿到HTML页面所需要的数据,根据id得到各个标签对应的数据信息
                    view.loadUrl("javascript:(function(){" +
                            "window.hot_obj.getContent(" +
                            "document.getElementById('hNavTitle').textContent," +
                            "document.getElementById('hNavShare').textContent," +
                            "document.getElementById('hNavImg').textContent," +
                            "document.getElementById('hNavIntro').textContent," +
                            "document.getElementById('hCircleTitle').textContent," +
                            "document.getElementById('hFriendTitle').textContent" +
                            ");})()");
                    CarHttpDialog.dismissDialog();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // The toast tells the user the page failed to load; the progress dialog is
                    // closed either way.
                    showToast("网页加载失败");
                    CarHttpDialog.dismissDialog();
                }
            };
            adWebview.setWebViewClient(wvc);
            adWebview.setDownloadListener(new MyWebViewDownLoadListener());
        }
    }

    /**
     * 对外提供分享需要的数据
     */
    public ShareInfo getShareInfo() {
        return data;
    }

    /**
     * 供页面脚本回传分享信息的接口
     */
    final class InJavaScriptHotObj {
        @JavascriptInterface
        public void getContent(String hNavTitle, String hNavShare, String hNavImg, String hNavIntro, String hCircleTitle, String hFriendTitle) {
            LogUtils.e("获取到的id标签====" + hNavTitle + ",hNavShare==" + hNavShare + ",hNavImg==" + hNavImg + ",hNavIntro==" + hNavIntro
                    + ",hCircleTitle==" + hCircleTitle + ",hFriendTitle==" + hFriendTitle);
            data = new ShareInfo(hNavTitle, hNavShare, hNavImg, hNavIntro, hCircleTitle, hFriendTitle, shareUrl);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adWebview != null) {
            // Detaches children and callbacks and turns script off before destroy; nulling the
            // field then makes setWebviewData skip it.
            adWebview.removeAllViews();
            adWebview.setWebViewClient(null);
            adWebview.setDownloadListener(null);
            adWebview.getSettings().setJavaScriptEnabled(false);
            adWebview.destroy();
            adWebview = null;
        }
        ButterKnife.unbind(this);
    }

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The download URL is handed to whatever app can view it. If no app can, the exception
            // is logged and the download is dropped.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
